/*
 * Robolectric tests cover the status saver: its launcher entry and stored settings, the Image and
 * Video tabs that list files from the statuses folder, the full-screen viewer, and the Saved
 * screen. `file` writes sample files with set modification times, so the order the tabs show can
 * be predicted. `openViewer` passes the started intent through a Parcel before building the
 * viewer, as happens on a phone. `layout` gives each screen a fixed size so its lists and pager
 * have children to inspect. The Saved screen's list and empty view are read through its static
 * fields.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_AppController;
import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Imageshow_Activity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Saved_Activity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Saver_MainActivity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_TouchImageView;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Image_Fragment;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Video_Fragment;
import brilevio.lyrical.particle.bit.videostatus.Saver.Model.SB_PhotosData;

@RunWith(RobolectricTestRunner.class)
public class SB_SaverTest {
    /**
     * Every status test writes its sample files into this folder under external storage.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @Before
    public void setUp() {
        freshApp();
    }

    /** Starts the saver from its launcher entry and lays its screen out. */
    static SB_Saver_MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent entry = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Finds the entry by class name, so the test fails if the manifest does not declare
            // the saver as a launcher activity.
            if (info.activityInfo.name.equals(SB_Saver_MainActivity.class.getName())) entry = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        assertNotNull("no launcher entry", entry);
        SB_Saver_MainActivity main = Robolectric.buildActivity(SB_Saver_MainActivity.class, entry).setup().get();
        layout(main);
        return main;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080x1920 layout, followed by running pending main-looper work, makes sure lists
        // and pagers have placed their children before tests read them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    static <T extends Fragment> T page(SB_Saver_MainActivity main, Class<T> type) {
        // Returns the first fragment of the given class, or fails with that class's name.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private File file(File dir, String name, int minutesAgo) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Each file's bytes include its name, so a byte comparison also shows which file was
        // copied.
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        // A smaller `minutesAgo` means newer: 10 sets the time 600000 ms before the base, and 20
        // sets it 1200000 ms before.
        file.setLastModified(1_700_000_000_000L - minutesAgo * 60_000L);
        return file;
    }

    private RecyclerView grid(Fragment fragment) {
        return fragment.getView().findViewById(R.id.new_recycler);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Intent viewer) {
        List<String> names = new ArrayList<>();
        // The viewer receives the whole list as the serialized `photodata` extra; only the names
        // are compared.
        for (SB_PhotosData data : (ArrayList<SB_PhotosData>) viewer.getSerializableExtra("photodata")) names.add(data.getFilename());
        return names;
    }

    private SB_Imageshow_Activity openViewer(Activity from, View row) {
        row.performClick();
        // Sent through a Parcel, as on a phone, so the viewer gets its own copy of the list.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(SB_Imageshow_Activity.class.getName(), open.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The viewer is built from the unparcelled copy, so it cannot share list objects with the
        // screen that sent them.
        SB_Imageshow_Activity viewer = Robolectric.buildActivity(SB_Imageshow_Activity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        // The pager adapter is set asynchronously; laying out before it exists would leave the
        // pager empty.
        waitFor(() -> viewer.viewpager_adapter != null);
        layout(viewer);
        return viewer;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles the main looper so the action the button started has finished before the caller
        // checks its result.
        ShadowLooper.idleMainLooper();
    }

    private static int icon(ImageView view) {
        // Gives the resource id the drawable was loaded from, so a test can tell the save icon
        // from the delete icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The video of the page the pager built i-th (the shown page first). */
    private static VideoView video(SB_Imageshow_Activity viewer, int i) {
        return viewer.image_viewpager.getChildAt(i).findViewById(R.id.videoView);
    }

    @Test
    public void saverMainStoresDefaultsSyncsTabsHelpAndSaved() {
        SB_Saver_MainActivity main = launch();
        // Without stored values, a first launch sets the folder to "Lyrical Video Status" under
        // Pictures, autosave off and colour 0.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Lyrical Video Status", SB_AppController.getDownlocation());
        assertFalse(SB_AppController.getAutosave());
        assertEquals(0, SB_AppController.getColor());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals("Image Video Message", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        main.viewpager.setCurrentItem(1);
        // Tabs and pager follow each other both ways: moving the pager selects tab 1, and tapping
        // tab 2 moves the pager.
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, main.viewpager.getCurrentItem());

        main.findViewById(R.id.guide).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.onBackPressed();
        // The help dialog ignores back and closes only through its Got it button.
        assertTrue(help.isShowing());
        help.findViewById(R.id.gotit).performClick();
        assertFalse(help.isShowing());

        main.findViewById(R.id.saved).performClick();
        // Opening Saved leaves the splash screen's interstitial ad object set.
        assertNotNull(SB_SplashActivity.googleInterstitialAd);
        next(main, SB_Saved_Activity.class);
    }

    // Later runs keep the settings stored since the first run.
    @Test
    public void laterRunsKeepStoredSettings() {
        // The first launch stores the defaults; the values written next must survive the second
        // launch.
        launch().finish();
        SB_AppController.putDownLocation("/sdcard/Mine");
        SB_AppController.putAutosave(true);
        SB_AppController.putColor(3);
        launch();
        assertEquals("/sdcard/Mine", SB_AppController.getDownlocation());
        assertTrue(SB_AppController.getAutosave());
        assertEquals(3, SB_AppController.getColor());
    }

    @Test
    public void imageTabListsJpgStatusesNewestFirst() throws IOException {
        file(statuses, "old.jpg", 20);
        file(statuses, "new.jpg", 10);
        file(statuses, "mid.jpg", 15);
        // The .mp4 and .txt files are left out of the Image tab, which lists only .jpg files.
        file(statuses, "clip.mp4", 5);
        file(statuses, "note.txt", 1);
        SB_Saver_MainActivity main = launch();
        RecyclerView grid = grid(page(main, SB_Image_Fragment.class));
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<View> rows = rows(grid);
        assertEquals(3, rows.size());
        rows.get(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // Sorted newest first: new (10 minutes ago), mid (15), old (20).
        assertEquals(List.of("new.jpg", "mid.jpg", "old.jpg"), names(viewer));
        // The viewer gets the tapped index 1 and type 0 for images.
        assertEquals(1, viewer.getIntExtra("pos", -1));
        assertEquals(0, viewer.getIntExtra("type", -1));
    }

    @Test
    public void videoTabListsMp4StatusesNewestFirst() throws IOException {
        file(statuses, "old.mp4", 20);
        file(statuses, "new.mp4", 10);
        file(statuses, "photo.jpg", 5);
        SB_Saver_MainActivity main = launch();
        RecyclerView grid = grid(page(main, SB_Video_Fragment.class));
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<View> rows = rows(grid);
        assertEquals(2, rows.size());
        rows.get(0).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(List.of("new.mp4", "old.mp4"), names(viewer));
        // Type 1 marks a video list.
        assertEquals(1, viewer.getIntExtra("type", -1));
    }

    // No folder: both tabs show no_data; a folder without .mp4 too, and one with only .mp4 on the
    // Image tab; a resume rescans without doubling.
    @Test
    public void statusTabsShowNoDataAndRescanOnResume() throws IOException {
        SB_Saver_MainActivity main = launch();
        SB_Image_Fragment images = page(main, SB_Image_Fragment.class);
        SB_Video_Fragment videos = page(main, SB_Video_Fragment.class);
        // With no statuses folder yet, both tabs show `no_data` and the image grid is hidden.
        assertEquals(View.VISIBLE, images.getView().findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, grid(images).getVisibility());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.no_data).getVisibility());

        file(statuses, "a.jpg", 2);
        images.onResume();
        videos.onResume();
        assertEquals(View.VISIBLE, grid(images).getVisibility());
        // A single .jpg shows the image grid, while the Video tab still shows `no_data`.
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.no_data).getVisibility());
        file(statuses, "b.jpg", 1);
        images.onResume();
        images.onResume();
        // Two resumes over two files still give 2 items, so each rescan replaces the list rather
        // than adding to it.
        assertEquals(2, grid(images).getAdapter().getItemCount());
        new File(statuses, "a.jpg").delete();
        new File(statuses, "b.jpg").delete();
        file(statuses, "clip.mp4", 1);
        images.onResume();
        // A folder holding only an .mp4 counts as empty for the Image tab.
        assertEquals(View.VISIBLE, images.getView().findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, grid(images).getVisibility());
    }

    @Test
    public void viewerSavesDeletesAndSharesTheShownStatus() throws Exception {
        file(statuses, "a.jpg", 2);
        File shown = file(statuses, "b.jpg", 1);
        SB_Saver_MainActivity main = launch();
        // Row 0 is b.jpg, the newer of the two.
        SB_Imageshow_Activity viewer = openViewer(main, rows(grid(page(main, SB_Image_Fragment.class))).get(0));
        assertEquals(2, viewer.image_viewpager.getAdapter().getCount());
        // Image pages are SB_TouchImageView instances.
        assertTrue(viewer.image_viewpager.getChildAt(0) instanceof SB_TouchImageView);

        File copy = new File(SB_AppController.getDownlocation(), "b.jpg");
        viewer.save.performClick();
        // Save copies the shown file under the same name into the download folder, byte for byte,
        // and switches the icon to delete.
        assertArrayEquals(Files.readAllBytes(shown.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(R.drawable.iv_delete, icon(viewer.save));
        // A second press deletes the copy and switches back to the save icon.
        viewer.save.performClick();
        assertFalse(copy.exists());
        assertEquals(R.drawable.iv_save, icon(viewer.save));

        viewer.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps the actual ACTION_SEND intent.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered through the app's ".provider" authority with read permission;
        // querying it returns the name "b.jpg" and the file's size.
        assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
        try (Cursor served = viewer.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals("b.jpg", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(shown.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The status is gone before it is saved: no copy, no success toast, the save icon stays.
        int toasts = ShadowToast.shownToastCount();
        shown.delete();
        viewer.save.performClick();
        assertFalse(copy.exists());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(R.drawable.iv_save, icon(viewer.save));
    }

    // A copy saved before starts with the delete icon; the icon follows the page; only the shown video plays; videos share as video.
    @Test
    public void viewerIconFollowsThePageAndVideosPlay() throws IOException {
        file(statuses, "a.mp4", 2);
        file(statuses, "b.mp4", 1);
        SB_Saver_MainActivity main = launch();
        file(new File(SB_AppController.getDownlocation()), "b.mp4", 1);
        // A copy of b.mp4 already in the download folder makes the viewer open on it with the
        // delete icon.
        SB_Imageshow_Activity viewer = openViewer(main, rows(grid(page(main, SB_Video_Fragment.class))).get(0));
        assertEquals(R.drawable.iv_delete, icon(viewer.save));
        // Only the shown page's video plays.
        assertTrue(video(viewer, 0).isPlaying());
        assertFalse(video(viewer, 1).isPlaying());
        // Moving to page 1, which is a.mp4, switches the icon to save and moves playback to that
        // page.
        viewer.image_viewpager.setCurrentItem(1, false);
        layout(viewer);
        assertEquals(R.drawable.iv_save, icon(viewer.save));
        assertTrue(video(viewer, 1).isPlaying());
        assertFalse(video(viewer, 0).isPlaying());
        viewer.findViewById(R.id.share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("a.mp4"));
    }

    @Test
    public void savedScreenDeletesAfterConfirmation() throws IOException {
        SB_Saver_MainActivity main = launch();
        File dir = new File(SB_AppController.getDownlocation());
        file(dir, "a.jpg", 2);
        file(dir, "b.mp4", 1);
        file(dir, "c.txt", 1);
        main.findViewById(R.id.saved).performClick();
        SB_Saved_Activity saved = next(main, SB_Saved_Activity.class);
        // The .txt file is left out, leaving 2 rows.
        assertEquals(2, rows(SB_Saved_Activity.saved_recycler).size());
        SB_Imageshow_Activity viewer = openViewer(saved, rows(SB_Saved_Activity.saved_recycler).get(0));
        // Each pass deletes the first listed file after confirming, and checks that the list and
        // its adapter shrink to `left`: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            String name = SB_Saved_Activity.photosList.get(0).getFilename();
            viewer.save.performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertFalse(new File(dir, name).exists());
            assertEquals("Deleted Successful", ShadowToast.getTextOfLatestToast());
            assertEquals(left, SB_Saved_Activity.photosList.size());
            assertEquals(left, SB_Saved_Activity.saved_recycler.getAdapter().getItemCount());
        }
        // Deleting the last file closes the viewer, and the Saved screen shows `no_data` with its
        // list hidden.
        assertTrue(viewer.isFinishing());
        assertEquals(View.VISIBLE, SB_Saved_Activity.no_data.getVisibility());
        assertEquals(View.GONE, SB_Saved_Activity.saved_recycler.getVisibility());
    }

    // Cancel keeps the file; no download folder shows no_data.
    @Test
    public void savedScreenCancelKeepsFileAndNoFolderShowsNoData() throws IOException {
        SB_Saver_MainActivity main = launch();
        main.findViewById(R.id.saved).performClick();
        next(main, SB_Saved_Activity.class);
        // With no download folder, the Saved screen shows `no_data`.
        assertEquals(View.VISIBLE, SB_Saved_Activity.no_data.getVisibility());

        // The file is written only after the first Saved screen opened, so a second screen is
        // started to list it.
        File kept = file(new File(SB_AppController.getDownlocation()), "a.jpg", 1);
        main.findViewById(R.id.saved).performClick();
        SB_Saved_Activity saved = next(main, SB_Saved_Activity.class);
        SB_Imageshow_Activity viewer = openViewer(saved, rows(SB_Saved_Activity.saved_recycler).get(0));
        viewer.save.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(kept.exists());
        assertEquals(1, SB_Saved_Activity.photosList.size());
        // Negative keeps the file and the list, and leaves the viewer open.
        assertFalse(viewer.isFinishing());
    }
}
