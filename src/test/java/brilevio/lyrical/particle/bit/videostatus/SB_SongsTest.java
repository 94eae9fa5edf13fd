/*
 * Robolectric tests for the home song list and the category screens. They cover the category
 * strip, the songs per category, refresh, the repeating end of the list, downloading a song and
 * its thumbnail into the "Ringtone" folder, the create button that opens the editor, and failures
 * when BASE_URL points at a prefix with nothing behind it. Screens share static state:
 * listCategoryRingtone, isRingtoneCategoryLoaded and googleInterstitialAd on SB_SplashActivity,
 * and BASE_URL and createTapCount on SB_Glob. Tests seed or swap this state, and they restore
 * BASE_URL in finally blocks. Replies arrive asynchronously, so assertions follow waitFor polls.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoListActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_Mp3Adapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_CategoryDetails;

@RunWith(RobolectricTestRunner.class)
public class SB_SongsTest {
    /**
     * The sizes of the files saved by a download are compared against the files in this folder.
     */
    private static final File MEDIA = new File("stubs/server/data/media");

    @Before
    public void setUp() throws Exception {
        startServer();
        freshApp();
    }

    /**
     * Goes through the splash screen, then waits until the song list has an adapter, which marks
     * the arrival of the songs reply.
     */
    private static SB_SpectrumVideoActivity home() {
        SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
        SB_SpectrumVideoActivity home = next(splash, SB_SpectrumVideoActivity.class);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvMp3)).getAdapter() != null);
        return home;
    }

    private static View row(List<View> rows, String title) {
        // When no row has the title, findFirst().get() throws. Calling this helper therefore also
        // asserts that the row exists, which is how homeKeepsItsCategoriesAndRefreshAsksAgain uses
        // it.
        return rows.stream().filter(row -> text(row, R.id.tvTitle).equals(title)).findFirst().get();
    }

    /**
     * Lays out the whole grid, which reaches its end: the rows, in list order, repeat the n songs
     * of the reply, and one more copy of them follows.
     */
    private static void endRepeatsTheSongsOnce(RecyclerView songs, int n) {
        // The count is read before the new layout. Laying out the rows that reach the end is what
        // makes the adapter grow, which the last assertion checks.
        int count = songs.getAdapter().getItemCount();
        songs.requestLayout();
        // Rows are sorted by adapter position, so the check follows list order rather than the
        // order of the child views.
        List<String> shown = rows(songs).stream().sorted(Comparator.comparingInt(songs::getChildAdapterPosition))
                .map(row -> text(row, R.id.tvTitle)).collect(Collectors.toList());
        assertEquals(count, shown.size());
        assertEquals(n, shown.stream().distinct().count());
        // Position i must repeat position i % n. For example, with n = 3 and a count of 6,
        // positions 3, 4 and 5 repeat 0, 1 and 2.
        for (int i = n; i < count; i++) assertEquals(shown.get(i % n), shown.get(i));
        // Exactly one more copy of the n songs is appended.
        // refreshShowsTheSongsOnceAndTheEndRepeatsThemOnce calls this twice, so each time the end
        // is reached adds one copy.
        assertEquals(count + n, songs.getAdapter().getItemCount());
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static void files(String... names) throws IOException {
        // Creates empty files in the "Ringtone" folder. A name that already exists fails the
        // assertTrue.
        for (String name : names) assertTrue(new File(SB_Methods.getDirectory("Ringtone") + name).createNewFile());
    }

    private static void noDataAfterFailure(Activity screen) {
        // The dialog is captured before waiting, so the wait is for the dialog of the failed
        // request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvMp3).getVisibility());
    }

    @Test
    public void categoryInStripOpensItsSongs() {
        SB_SpectrumVideoActivity home = home();
        RecyclerView strip = home.findViewById(R.id.rvCategory);
        // The second item in the strip is the Party category.
        View party = rows(strip).get(1);
        assertEquals("Party", text(party, R.id.tvName));
        party.performClick();
        SB_SpectrumVideoListActivity category = next(home, SB_SpectrumVideoListActivity.class);
        // The category screen receives the category's id as the "id" extra, here 2, along with its
        // name for the title.
        assertEquals(2, category.getIntent().getIntExtra("id", 0));
        assertEquals("Party", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView songs = category.findViewById(R.id.rvMp3);
        waitFor(() -> songs.getAdapter() != null);
        assertEquals(Set.of("Dance All Night", "Neon"), rows(songs).stream().map(row -> text(row, R.id.tvTitle)).collect(Collectors.toSet()));
        // Refresh shows the category once, and its end repeats the songs once, in order.
        RecyclerView.Adapter<?> first = songs.getAdapter();
        category.findViewById(R.id.btnRefresh).performClick();
        // Waiting for a different adapter instance proves that refresh rebuilt the list rather
        // than keeping the old one.
        waitFor(() -> songs.getAdapter() != first);
        endRepeatsTheSongsOnce(songs, 2);
    }

    @Test
    public void emptyCategoryShowsNoDataAndRefreshAsksAgain() {
        SB_SpectrumVideoActivity home = home();
        // The third category in the strip has no songs.
        rows(home.findViewById(R.id.rvCategory)).get(2).performClick();
        SB_SpectrumVideoListActivity category = next(home, SB_SpectrumVideoListActivity.class);
        View noData = category.findViewById(R.id.llNoData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.findViewById(R.id.rvMp3).getVisibility());
        Dialog first = ShadowDialog.getLatestDialog();
        category.findViewById(R.id.btnRefresh).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Refresh opens a new dialog instead of reusing the first one, and the no-data view is
        // still showing after that dialog closes.
        assertNotSame(first, again);
        waitFor(() -> !again.isShowing());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void homeKeepsItsCategoriesAndRefreshAsksAgain() {
        // Categories loaded earlier in this process, the first without songs.
        SB_CategoryDetails sad = new SB_CategoryDetails();
        // An id of 3 yields no songs. Changing the same object's id to 1 before refresh makes the
        // next request return songs, so refresh reads the id from this object.
        sad.setId(3);
        sad.setName("Sad%20Songs");
        sad.setIcon(SB_Glob.BASE_URL + "media/category_sad.png");
        SB_SplashActivity.listCategoryRingtone.add(sad);
        SB_SplashActivity.isRingtoneCategoryLoaded = true;
        SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
        SB_SpectrumVideoActivity home = next(splash, SB_SpectrumVideoActivity.class);
        RecyclerView songs = home.findViewById(R.id.rvMp3);
        // With the loaded flag set, the strip holds just the single seeded category, so the stored
        // list is used as it is.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
        waitFor(() -> home.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, songs.getVisibility());
        sad.setId(1);
        home.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> songs.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.VISIBLE, songs.getVisibility());
        // Finding the row is itself the check that "Heartbeat" is among the songs.
        row(rows(songs), "Heartbeat");
    }

    @Test
    public void downloadStoresSongAndThumbnailThenShowsCreate() {
        SB_SpectrumVideoActivity home = home();
        View row = row(rows(home.findViewById(R.id.rvMp3)), "AC/DC Beat");
        assertEquals(View.GONE, shown(row, R.id.btnCreate));
        row.findViewById(R.id.rlDownload).performClick();
        // The progress bar appears as soon as the download is tapped.
        assertEquals(View.VISIBLE, shown(row, R.id.progressBar));
        waitFor(() -> shown(row, R.id.btnCreate) == View.VISIBLE);
        assertEquals(View.GONE, shown(row, R.id.rlDownload));
        assertEquals("100%", text(row, R.id.tvPercentage));
        String dir = SB_Methods.getDirectory("Ringtone");
        // The "/" in the title becomes "_" in the file names. The saved song and thumbnail must
        // match the media files in size.
        assertEquals(new File(MEDIA, "song.mp3").length(), new File(dir + "AC_DC Beat.mp3").length());
        assertEquals(new File(MEDIA, "acdc_beat.jpg").length(), new File(dir + "AC_DC Beat.jpg").length());
    }

    @Test
    public void oneDownloadAtATimeAndAFailedOneFreesTheNext() {
        // A folder in the way of the song's file makes its download fail.
        assertTrue(new File(SB_Methods.getDirectory("Ringtone") + "Morning Light.mp3").mkdirs());
        SB_SpectrumVideoActivity home = home();
        List<View> rows = rows(home.findViewById(R.id.rvMp3));
        View failing = row(rows, "Morning Light");
        View other = row(rows, "Heartbeat");
        assertEquals(View.VISIBLE, shown(failing, R.id.rlDownload));
        failing.findViewById(R.id.rlDownload).performClick();
        other.findViewById(R.id.rlDownload).performClick();
        // A second download tap while the first is still running is refused with a toast and
        // starts no progress.
        assertEquals("Please wait until another download is complete.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(other, R.id.progressBar));
        // Taps are repeated until one is accepted, which happens only after the failed download
        // has freed the single download slot.
        waitFor(() -> {
            other.findViewById(R.id.rlDownload).performClick();
            return shown(other, R.id.progressBar) == View.VISIBLE;
        });
        waitFor(() -> shown(other, R.id.btnCreate) == View.VISIBLE);
        // The failed row never shows the create button.
        assertEquals(View.GONE, shown(failing, R.id.btnCreate));
        assertTrue(new File(SB_Methods.getDirectory("Ringtone") + "Heartbeat.jpg").exists());
    }

    @Test
    public void createOpensTheEditorWithTheRowsSong() throws IOException {
        // Heartbeat has both its mp3 and its jpg, so its row goes straight to create. Morning
        // Light has only the mp3 and still shows the download button.
        files("Heartbeat.mp3", "Heartbeat.jpg", "Morning Light.mp3");
        SB_SpectrumVideoActivity home = home();
        List<View> rows = rows(home.findViewById(R.id.rvMp3));
        assertEquals(View.VISIBLE, shown(row(rows, "Morning Light"), R.id.rlDownload));
        View row = row(rows, "Heartbeat");
        assertEquals(View.GONE, shown(row, R.id.rlDownload));
        row.findViewById(R.id.btnCreate).performClick();
        SB_VideoPreviewActivity editor = next(home, SB_VideoPreviewActivity.class);
        Intent intent = editor.getIntent();
        String dir = SB_Methods.getDirectory("Ringtone");
        assertEquals(dir + "Heartbeat.jpg", intent.getStringExtra("image"));
        assertEquals(dir + "Heartbeat.mp3", intent.getStringExtra("song"));
        // The effect is passed as a string and is expected to fall between 0 and 44 inclusive.
        int effect = Integer.parseInt(intent.getStringExtra("effect"));
        assertTrue(effect >= 0 && effect <= 44);
        String temp = SB_Methods.getDirectory(".Temp");
        assertEquals(temp + "Frame.png", intent.getStringExtra("frame"));
        assertEquals(temp + "Sticker.png", intent.getStringExtra("sticker"));
        assertEquals(temp + "Overlay.png", intent.getStringExtra("overlay"));
        assertEquals(SB_SplashActivity.watermarkPath, intent.getStringExtra("watermarkPath"));
    }

    @Test
    public void everyThirdCreateTakesTheAdPathAndStillOpensTheEditor() throws IOException {
        files("Heartbeat.mp3", "Heartbeat.jpg");
        SB_SpectrumVideoActivity home = home();
        View create = row(rows(home.findViewById(R.id.rvMp3)), "Heartbeat").findViewById(R.id.btnCreate);
        InterstitialAd splashAd = SB_SplashActivity.googleInterstitialAd;
        for (int tap = 1; tap <= 3; tap++) {
            create.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(SB_VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
            // The tap count goes 1, 2, 0 across the three taps. The splash interstitial reference
            // is unchanged after the first two taps and replaced on the third, yet the editor
            // opens on every tap.
            assertEquals(tap % 3, SB_Glob.createTapCount);
            assertEquals(tap < 3, splashAd == SB_SplashActivity.googleInterstitialAd);
        }
        assertNotNull(SB_SplashActivity.googleInterstitialAd);
    }

    @Test
    public void refreshShowsTheSongsOnceAndTheEndRepeatsThemOnce() {
        SB_SpectrumVideoActivity home = home();
        RecyclerView songs = home.findViewById(R.id.rvMp3);
        RecyclerView.Adapter<?> first = songs.getAdapter();
        home.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> songs.getAdapter() != first);
        endRepeatsTheSongsOnce(songs, 3);
        // A second pass over the end must add exactly one further copy.
        endRepeatsTheSongsOnce(songs, 3);
    }

    @Test
    public void failedOrPendingCategoriesShowNoDataAndTheNextVisitAsksAgain() {
        String base = SB_Glob.BASE_URL;
        // Appending "missing/" makes every request fail. The finally block restores the static
        // BASE_URL even if an assertion throws, so later tests still reach the server.
        SB_Glob.BASE_URL = base + "missing/";
        try {
            SB_SpectrumVideoActivity home = Robolectric.buildActivity(SB_SpectrumVideoActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A second visit before the reply has no category to ask songs for.
            SB_SpectrumVideoActivity again = Robolectric.buildActivity(SB_SpectrumVideoActivity.class).setup().get();
            assertEquals(View.VISIBLE, again.findViewById(R.id.llNoData).getVisibility());
            waitFor(() -> !dialog.isShowing());
            assertEquals(View.VISIBLE, home.findViewById(R.id.llNoData).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.rvMp3).getVisibility());
        } finally {
            SB_Glob.BASE_URL = base;
        }
        home();
        // Once the address is restored, a new visit requests the categories again and gets all
        // three, rather than keeping the failed state.
        assertEquals(3, SB_SplashActivity.listCategoryRingtone.size());
    }

    @Test
    public void failedSongRequestsCloseTheDialogAndShowNoData() {
        String base = SB_Glob.BASE_URL;
        SB_Glob.BASE_URL = base + "missing/";
        try {
            // Seeding the categories with the loaded flag means only the song requests fail. The
            // home screen and the list screen are both checked, each closing its dialog and
            // showing no data.
            SB_CategoryDetails love = new SB_CategoryDetails();
            love.setId(1);
            love.setName("Love%20Songs");
            SB_SplashActivity.listCategoryRingtone.add(love);
            SB_SplashActivity.isRingtoneCategoryLoaded = true;
            noDataAfterFailure(Robolectric.buildActivity(SB_SpectrumVideoActivity.class).setup().get());
            // The list screen reads the category's id from "id" and its name from "category".
            Intent party = new Intent().putExtra("id", 2).putExtra("category", "Party");
            noDataAfterFailure(Robolectric.buildActivity(SB_SpectrumVideoListActivity.class, party).setup().get());
        } finally {
            SB_Glob.BASE_URL = base;
        }
    }

    @Test
    public void aRowReusedForAnotherSongDuringADownloadKeepsShowingThatSong() {
        RecyclerView songs = home().findViewById(R.id.rvMp3);
        List<View> rows = rows(songs);
        View row = row(rows, "Heartbeat");
        row.findViewById(R.id.rlDownload).performClick();
        // The row scrolls away and is bound to another song before the download ends.
        ((SB_Mp3Adapter) songs.getAdapter()).bindViewHolder(songs.getChildViewHolder(row), songs.getChildAdapterPosition(row(rows, "Morning Light")));
        // The adapter's private isDownloading field is read by reflection to know when the
        // download has ended.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(songs.getAdapter(), "isDownloading"));
        assertTrue(new File(SB_Methods.getDirectory("Ringtone") + "Heartbeat.jpg").exists());
        // The download still saves its files, but the reused row keeps showing Morning Light with
        // no create button and an empty percentage, so the download's updates do not reach a row
        // bound to another song.
        assertEquals("Morning Light", text(row, R.id.tvTitle));
        assertEquals(View.GONE, shown(row, R.id.btnCreate));
        assertEquals("", text(row, R.id.tvPercentage));
    }
}
