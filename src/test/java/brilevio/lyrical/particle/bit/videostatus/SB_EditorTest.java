/*
 * Robolectric tests drive the video editor from the home song list through each tool and check the
 * text messages it sends to the embedded engine, read back with `last`. Each test gets an editor
 * by chaining `create`, which downloads a song and taps Create, into `editor`, which builds the
 * started screen. Tool screens are built with `open` and ended with `close`. Because `open` only
 * peeks at the editor's pending request, `close` can still take that request and pass it to
 * `receiveResult` along with the tool screen's result, so the editor handles it as a real result.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_AddFrameActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_AddMusicActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_AddStickerActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_ImageSelectActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPreviewActivity;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_MusicAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;

/**
 * RobolectricTestRunner runs these tests on the JVM with shadowed Android classes, so screens are
 * built and clicked without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SB_EditorTest {
    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, since every test here starts from a song download in
        // `create`.
        startServer();
        freshApp();
    }

    /** Downloads the song on the home screen, taps its Create and returns the intent it started. */
    static Intent create(String title) {
        // The home screen is reached through the splash screen: `next` turns the activity the
        // splash started into the home instance.
        SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
        SB_SpectrumVideoActivity home = next(splash, SB_SpectrumVideoActivity.class);
        RecyclerView songs = home.findViewById(R.id.rvMp3);
        // Songs arrive asynchronously, so rows can only be searched once the list has an adapter.
        waitFor(() -> songs.getAdapter() != null);
        // If no row carries the title, `findFirst().get()` throws and the test fails here rather
        // than clicking a wrong row.
        View row = rows(songs).stream().filter(r -> text(r, R.id.tvTitle).equals(title)).findFirst().get();
        View create = row.findViewById(R.id.btnCreate);
        row.findViewById(R.id.rlDownload).performClick();
        // Create only becomes visible after the download has finished, so the click has to wait
        // for it.
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        // `getNextStartedActivity` takes the intent off the shadow's queue, so a second call would
        // return the next started screen, not this one.
        return shadowOf(home).getNextStartedActivity();
    }

    static SB_VideoPreviewActivity editor(Intent intent) {
        // `setup()` runs create, start and resume, so everything the editor does on opening, such
        // as removing a leftover `Frame.png`, is done by the time it returns.
        return Robolectric.buildActivity(SB_VideoPreviewActivity.class, intent).setup().get();
    }

    /** Taps an editor tool and starts the screen it asked a result from. */
    static <T extends Activity> T open(Activity editor, int tool, Class<T> type) {
        editor.findViewById(tool).performClick();
        // Peeking leaves the request queued, so `close` can still take it and hand the same intent
        // back with the result.
        Intent intent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        // Fails early if the tool opened a different screen than the test expects, before that
        // screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to close and hands its result to the editor. */
    static void close(Activity editor, Activity screen) {
        // The result code and data are only final once the screen calls finish; reading earlier
        // could give the defaults.
        waitFor(screen::isFinishing);
        // `receiveResult` matches this intent to the editor's pending request, so the editor's
        // result handler runs with the tool screen's code and data.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static View row(Activity activity, int list, int position) {
        return rows(activity.findViewById(list)).get(position);
    }

    static String last() {
        List<String> messages = unityMessages();
        // Returns "" when the engine has received nothing yet, so `waitFor` conditions built on
        // `last()` don't throw on an empty list.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    static AlertDialog dialog() {
        // Returns whichever dialog was shown most recently; the cast holds for the androidx
        // AlertDialogs these tests inspect.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as a dismiss or finish,
        // before the test checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createOnDownloadedSongOpensEditorWithEngineView() throws Exception {
        Intent intent = create("AC/DC Beat");
        assertEquals(SB_VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The title "AC/DC Beat" is stored as "AC_DC Beat.mp3", since "/" cannot appear in a file
        // name.
        assertEquals(SB_Methods.getDirectory("Ringtone") + "AC_DC Beat.mp3", intent.getStringExtra("song"));
        File left = new File(SB_Methods.getDirectory(".Temp") + "Frame.png");
        // A leftover frame file is planted before the editor opens, to show that opening the
        // editor deletes it.
        assertTrue(left.createNewFile());
        SB_VideoPreviewActivity editor = editor(intent);
        assertFalse(left.exists());
        // The engine's UnityPlayer view is expected as the first child of `frameLayout`.
        assertTrue(((FrameLayout) editor.findViewById(R.id.frameLayout)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void guideOnFirstVisitOnlyAndBackAsksYesClosesNoStays() {
        Intent intent = create("Heartbeat");
        // The guide shows on the first editor only; a second editor built from the same intent
        // finds it already dismissed, so the choice outlives the activity.
        View guide = editor(intent).findViewById(R.id.rlGuide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        SB_VideoPreviewActivity editor = editor(intent);
        assertEquals(View.GONE, editor.findViewById(R.id.rlGuide).getVisibility());
        // Both the Back text and the system back key show the same exit question: Negative keeps
        // the editor, Positive finishes it.
        editor.findViewById(R.id.tvBack).performClick();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void effectCategoryShowsItsEffectsAndTapSendsCategoryAndPosition() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        editor.findViewById(R.id.imgEffect).performClick();
        // Category row 4 is picked after opening the effect tool; its effects then show in
        // `llEffect`.
        row(editor, R.id.rvEffectCategory, 4).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llEffect).getVisibility());
        View star = row(editor, R.id.rvEffect, 2);
        assertEquals("Star Beat", text(star, R.id.tvName));
        star.performClick();
        // The effect named "Star Beat" at row 2 sends "Neon_2": the engine gets the category key
        // and the effect's position, not its shown name.
        assertEquals("TalkToUnity.SelectEffect: Neon_2", last());
    }

    @Test
    public void effectBackArrowReturnsToCategories() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        // No `imgEffect` tap comes first: the category list can be used as soon as the editor
        // opens.
        row(editor, R.id.rvEffectCategory, 0).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.rvEffectCategory).getVisibility());
        // The back arrow reverses the category pick, showing the categories again and hiding the
        // effect list.
        editor.findViewById(R.id.imgBackEffect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rvEffectCategory).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.llEffect).getVisibility());
    }

    @Test
    public void themeTapSendsItsName() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        editor.findViewById(R.id.imgTheme).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlTheme).getVisibility());
        // Opening themes hides the effect panel, so only one tool panel shows at a time.
        assertEquals(View.GONE, editor.findViewById(R.id.rlEffect).getVisibility());
        row(editor, R.id.rvTheme, 3).performClick();
        assertEquals("TalkToUnity.SelectTheme: Black & White", last());
    }

    @Test
    public void overlayNoneSendsNoneAndAnotherSendsItsWrittenPng() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        editor.findViewById(R.id.imgOverlay).performClick();
        row(editor, R.id.rvOverlay, 0).performClick();
        // The None row is sent at once with no file, so no wait is needed.
        assertEquals("TalkToUnity.ShowOverlay: None", last());
        row(editor, R.id.rvOverlay, 2).performClick();
        String png = SB_Methods.getDirectory(".Temp") + "Overlay.png";
        // Any other overlay is first written to `.Temp/Overlay.png` and its path sent afterwards,
        // so the test waits for the message and then checks the file is not empty.
        waitFor(() -> last().equals("TalkToUnity.ShowOverlay: " + png));
        assertTrue(new File(png).length() > 0);
    }

    @Test
    public void addPhotoSendsPickedPath() {
        // The photo is inserted before the editor opens so that the picker's media query finds it.
        String path = photo(1600000000L);
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        SB_ImageSelectActivity picker = open(editor, R.id.imgAddPhoto, SB_ImageSelectActivity.class);
        // The picker is told through this extra that the editor opened it.
        assertEquals("yes", picker.getIntent().getStringExtra("isFromPreview"));
        // Row 0 is a date header (see the next test), so row 1 is the photo itself.
        row(picker, R.id.rvImage, 1).performClick();
        close(editor, picker);
        assertEquals("TalkToUnity.SetImage: " + path, last());
    }

    @Test
    public void pickerListsNewestFirstWithAFullRowDateHeaderPerDay() {
        // The two newer photos are 1000 seconds apart and share a day header; the oldest gets its
        // own: header, photo, photo, header, photo = 5 rows.
        photo(1500000000L);
        photo(1599999000L);
        String newest = photo(1600000000L);
        SB_ImageSelectActivity picker = open(editor(create("Heartbeat")), R.id.imgAddPhoto, SB_ImageSelectActivity.class);
        List<View> grid = rows(picker.findViewById(R.id.rvImage));
        assertEquals(5, grid.size());
        // The header text formats the added time (seconds times 1000) as "dd MMM yyyy" in the
        // default time zone.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date(1500000000000L)), text(grid.get(3), R.id.tvDate));
        assertNotNull(grid.get(0).findViewById(R.id.tvDate));
        // Equal tops put the two photos side by side; the next header starting lower shows that it
        // takes a full row.
        assertEquals(grid.get(1).getTop(), grid.get(2).getTop());
        assertTrue(grid.get(3).getTop() > grid.get(2).getTop());
        grid.get(1).performClick();
        // Row 1 is the newest photo, and tapping it returns its path as `imagePath`.
        assertEquals(newest, shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    /** Adds a photo to the phone's MediaStore, added at the given second, and returns its path. */
    static String photo(long dateAdded) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // The row is inserted with only a display name; its added time is set by a separate
        // update.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        resolver.update(uri, values, null, null);
        // The DATA column holds the file path the provider gave the row, the value the picker
        // later returns.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void addMusicDownloadsSongThenUseSendsItsPath() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        SB_AddMusicActivity music = open(editor, R.id.imgAddMusic, SB_AddMusicActivity.class);
        RecyclerView songs = music.findViewById(R.id.rvMp3);
        // The music list is read only once all 3 songs have loaded.
        waitFor(() -> songs.getAdapter().getItemCount() == 3);
        View row = rows(songs).stream().filter(r -> text(r, R.id.tvTitle).equals("Morning Light")).findFirst().get();
        row.performClick();
        // Tapping a row starts its download; Use appears only once the download is done.
        waitFor(() -> row.findViewById(R.id.btnUse).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.btnUse).performClick();
        close(editor, music);
        String mp3 = SB_Methods.getDirectory("Ringtone") + "Morning Light.mp3";
        assertEquals("TalkToUnity.SetSong: " + mp3, last());
        // The message carries the saved path, and the test checks that the file holds data.
        assertTrue(new File(mp3).length() > 0);
    }

    @Test
    public void addFrameSendsNoneOrDownloadedFramePng() throws Exception {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        SB_AddFrameActivity frames = open(editor, R.id.imgFrame, SB_AddFrameActivity.class);
        RecyclerView grid = frames.findViewById(R.id.rvVideoData);
        // The frame grid holds 3 entries; row 0 is None, which sends "None" without a file.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        rows(grid).get(0).performClick();
        close(editor, frames);
        assertEquals("TalkToUnity.ShowFrame: None", last());
        // A new frame screen is opened, so its grid is looked up again; the lambda below also
        // needs its own effectively final variable.
        frames = open(editor, R.id.imgFrame, SB_AddFrameActivity.class);
        RecyclerView grid2 = frames.findViewById(R.id.rvVideoData);
        waitFor(() -> grid2.getAdapter().getItemCount() == 3);
        rows(grid2).get(2).performClick();
        close(editor, frames);
        String png = SB_Methods.getDirectory(".Temp") + "Frame.png";
        assertEquals("TalkToUnity.ShowFrame: " + png, last());
        // The chosen frame is saved to `.Temp/Frame.png` byte for byte as the server's
        // `frame_blue.png`.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/frame_blue.png")), Files.readAllBytes(Paths.get(png)));
    }

    @Test
    public void addStickerSendsDownloadedStickerPng() {
        SB_VideoPreviewActivity editor = editor(create("Heartbeat"));
        SB_AddStickerActivity stickers = open(editor, R.id.imgSticker, SB_AddStickerActivity.class);
        RecyclerView grid = stickers.findViewById(R.id.rvVideoData);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        rows(grid).get(1).performClick();
        close(editor, stickers);
        String path = last().substring("TalkToUnity.ShowSticker: ".length());
        // Stickers are saved as `.Sticker/<digits>.png`, and the path alone is checked, since the
        // number varies.
        assertTrue(last(), path.matches(SB_Methods.getDirectory(".Sticker") + "\\d+\\.png"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void addMusicRowReusedForAnotherSongDuringADownloadKeepsShowingThatSong() {
        SB_AddMusicActivity music = open(editor(create("Heartbeat")), R.id.imgAddMusic, SB_AddMusicActivity.class);
        RecyclerView songs = music.findViewById(R.id.rvMp3);
        waitFor(() -> songs.getAdapter().getItemCount() == 3);
        View row = row(music, R.id.rvMp3, 0);
        // Tapping row 0 starts the download of its song, "Morning Light".
        row.performClick();
        // The row scrolls away and is bound to another song before the download ends.
        ((SB_MusicAdapter) songs.getAdapter()).bindViewHolder(songs.getChildViewHolder(row), 1);
        // Reads the adapter's private `isDownloading` flag by reflection, so renaming that field
        // breaks this test.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(songs.getAdapter(), "isDownloading"));
        assertTrue(new File(SB_Methods.getDirectory("Ringtone") + "Morning Light.mp3").exists());
        // After the download ends, the reused row still shows the song it was rebound to, with no
        // Use button and no percentage left from the other download.
        assertEquals("AC/DC Beat", text(row, R.id.tvTitle));
        assertEquals(View.GONE, row.findViewById(R.id.btnUse).getVisibility());
        assertEquals("", text(row, R.id.tvPercentage));
    }
}
