/*
 * Robolectric tests that drive the settings screen and the screens it leads to: the saved-video
 * count, the creation grid with play and delete, the about page, cache clearing, rating and invite
 * sharing. A few tests also check ad and adapter helpers, using a settings activity as their host.
 * Before each test, setUp calls startServer and then freshApp from the shared support class. The
 * videos helper creates empty files under the movies "Video" folder, and these files feed the
 * counts and the grid. Tests follow a tap in one of two ways: open takes the activity the tap
 * produced, while started takes only the Intent it requested.
 */
package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_InviteFriendActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_MyCreationActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_RateUsActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SettingAboutActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SettingActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SettingSettingActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SpectrumVideoActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.Activity.SB_VideoPlayerActivity;
import brilevio.lyrical.particle.bit.videostatus.Adapter.SB_LyricalVideoAdapter;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_FacebookAds;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Model;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_ServiceAdapter;
import brilevio.lyrical.particle.bit.videostatus.Model.SB_VideoDetails;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;

@RunWith(RobolectricTestRunner.class)
public class SB_SettingsTest {
    /**
     * The store page address that the about, rate and invite screens are expected to open. It is
     * compared as a parsed Uri, so it must match the app's link exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=brilevio.lyrical.particle.bit.videostatus";

    @Before
    public void setUp() throws Exception {
        startServer();
        freshApp();
    }

    /**
     * Creates an empty file for each name under getMoviesDirectory("Video"). A name may include a
     * subfolder, such as "old/12.mp4", which is why the parent folders are made first.
     * createNewFile returns false for a file that already exists, so a repeated name fails the
     * assertTrue.
     */
    private static void videos(String... names) throws IOException {
        for (String name : names) {
            // The name is appended to the directory string as it is, which is the same way
            // myCreationPlaysAndDeletesAVideo builds the path it expects.
            File file = new File(SB_Methods.getMoviesDirectory("Video") + name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
    }

    /**
     * Builds the settings screen directly through Robolectric's full setup lifecycle, without
     * passing through the splash and home screens.
     */
    private static SB_SettingActivity setting() {
        return Robolectric.buildActivity(SB_SettingActivity.class).setup().get();
    }

    /**
     * For rows that launch a screen: it clicks the view and hands the result to next, which
     * returns an activity of the requested type.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        return next(from, type);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so successive
     * calls each see their own click. It returns null when a click started nothing, and
     * inviteWithoutTheAppSaysSoAndOtherOpensTheChooser relies on that.
     */
    private static Intent started(Activity from, int view) {
        from.findViewById(view).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingFromHomeCountsVideosAndOpensItsRows() throws IOException {
        // Seven files are created, so the count below ten is expected with a leading zero: "07".
        videos("1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4", "7.mp4");
        SB_SplashActivity splash = Robolectric.buildActivity(SB_SplashActivity.class).setup().get();
        SB_SpectrumVideoActivity home = next(splash, SB_SpectrumVideoActivity.class);
        // Reaches settings through the real path (splash, then home, then the settings image)
        // rather than building the screen directly.
        SB_SettingActivity setting = open(home, R.id.imgSetting, SB_SettingActivity.class);
        assertEquals("07", label(setting, R.id.collactionTxt));
        // Only the intents these rows request are checked; none of the target screens is launched.
        assertEquals(SB_MyCreationActivity.class.getName(), started(setting, R.id.collactionLL).getComponent().getClassName());
        assertEquals(SB_RateUsActivity.class.getName(), started(setting, R.id.rateLL).getComponent().getClassName());
        assertEquals(SB_SettingAboutActivity.class.getName(), started(setting, R.id.aboutLL).getComponent().getClassName());
        assertEquals(SB_SettingSettingActivity.class.getName(), started(setting, R.id.settingLL).getComponent().getClassName());
        Intent chooser = started(setting, R.id.inviteLL);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The invite row wraps its share intent in a chooser. The inner intent sits under
        // EXTRA_INTENT and carries the text and an attached stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SB_Glob.app_name + "\nCreated By :" + SB_Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void settingCountsVideosInSubfoldersWithALeadingSpaceFromTen() throws IOException {
        // Eleven top-level mp4 files plus one in the "old" subfolder give 12; note.txt is not
        // counted. From ten upward, the label gets a leading space instead of a zero, so it reads
        // " 12".
        videos("1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4", "7.mp4", "8.mp4", "9.mp4", "10.mp4", "11.mp4", "old/12.mp4", "note.txt");
        assertEquals(" 12", label(setting(), R.id.collactionTxt));
    }

    @Test
    public void myCreationPlaysAndDeletesAVideo() throws IOException {
        videos("first.mp4", "second.mp4");
        SB_SettingActivity setting = setting();
        setting.findViewById(R.id.collactionLL).performClick();
        // The activity is built from the intent the row requested, and its controller is kept so
        // the lifecycle can be moved later.
        ActivityController<SB_MyCreationActivity> controller = Robolectric.buildActivity(SB_MyCreationActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        SB_MyCreationActivity creation = controller.get();
        RecyclerView grid = creation.findViewById(R.id.rvVideoData);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        FrameLayout banner = creation.findViewById(R.id.ad_view_container);
        // The banner container must hold exactly one child, and that child must be an AdView.
        assertTrue(banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
        List<View> rows = rows(grid);
        assertEquals(2, rows.size());
        View thumbnail = rows.get(0).findViewById(R.id.imgThumbnail);
        // The thumbnail has been laid out with a positive width, and its width equals its height,
        // so each tile is square.
        assertTrue(thumbnail.getWidth() > 0 && thumbnail.getWidth() == thumbnail.getHeight());
        // A row's title is the file name without ".mp4"; the expected path below is rebuilt by
        // appending that extension.
        String deleted = text(rows.get(0), R.id.tvTitle);
        rows.get(0).performClick();
        // Pausing and stopping the grid screen reproduces leaving it for the player. The later
        // restart and resume must make it reload its files.
        controller.pause().stop();
        SB_VideoPlayerActivity player = next(creation, SB_VideoPlayerActivity.class);
        String path = SB_Methods.getMoviesDirectory("Video") + deleted + ".mp4";
        assertEquals(path, player.getIntent().getStringExtra("videoPath"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgDelete).getVisibility());
        player.findViewById(R.id.imgDelete).performClick();
        // Deleting closes the player and removes the file from disk.
        assertTrue(player.isFinishing());
        assertFalse(new File(path).exists());
        controller.restart().resume();
        rows = rows(grid);
        // After returning, only the other video is left, so the grid has reread the folder rather
        // than keeping its old rows.
        assertEquals(1, rows.size());
        assertNotEquals(deleted, text(rows.get(0), R.id.tvTitle));
    }

    @Test
    public void myCreationWithoutVideosShowsEmpty() {
        // With no files in the folder, the empty view shows and the grid is hidden.
        SB_MyCreationActivity creation = open(setting(), R.id.collactionLL, SB_MyCreationActivity.class);
        assertEquals(View.VISIBLE, creation.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.rvVideoData).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensStoreAndPrivacyPages() {
        SB_SettingActivity setting = setting();
        // The settings row and the about screen both show the same version label.
        assertEquals("Version 1.0", label(setting, R.id.aboutTxt));
        SB_SettingAboutActivity about = open(setting, R.id.aboutLL, SB_SettingAboutActivity.class);
        assertEquals("Version 1.0", label(about, R.id.aboutVersionTxt));
        Intent store = started(about, R.id.updateLL);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE), store.getData());
        assertEquals(Uri.parse("https://studio.example/privacy/home"), started(about, R.id.aboutPrivacyTxt).getData());
        about.findViewById(R.id.settingCloseImg).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void cacheSettingsShowSizeAndClearOnlyOnYes() throws IOException {
        // Glide keeps the cache folder of the test that first used it.
        Glide.tearDown();
        SB_SettingActivity setting = setting();
        // 2048 bytes written into Glide's photo cache folder should be shown as "2.0 KB", that is
        // 2048 / 1024 with one decimal place.
        File entry = new File(Glide.getPhotoCacheDir(setting), "entry.0");
        Files.write(entry.toPath(), new byte[2048]);
        SB_SettingSettingActivity cache = open(setting, R.id.settingLL, SB_SettingSettingActivity.class);
        assertEquals("2.0 KB", label(cache, R.id.settingCacheTxt));
        // The cache screen's banner container is expected to stay empty.
        assertEquals(0, ((ViewGroup) cache.findViewById(R.id.banner_container)).getChildCount());
        cache.findViewById(R.id.cacheSettingLL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping No closes the dialog and leaves both the file and the label as they were.
        dialog.findViewById(R.id.bt_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(entry.exists());
        assertEquals("2.0 KB", label(cache, R.id.settingCacheTxt));
        cache.findViewById(R.id.cacheSettingLL).performClick();
        // The same Dialog object is shown again on the second tap, which is why the earlier
        // reference still works here.
        dialog.findViewById(R.id.bt_yes).performClick();
        // The file is removed off the main thread, so the test polls for it. The dialog is still
        // showing afterwards and closes only once 500 ms of main-looper time have passed; only
        // then does the label read "0.0 B".
        waitFor(() -> !entry.exists());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
        assertEquals("0.0 B", label(cache, R.id.settingCacheTxt));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        SB_RateUsActivity rate = open(setting(), R.id.rateLL, SB_RateUsActivity.class);
        // The rate button opens the store page and also closes the rate screen.
        Intent store = started(rate, R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE), store.getData());
        assertTrue(rate.isFinishing());
    }

    /**
     * Builds the invite screen directly, skipping settings.
     */
    private static SB_InviteFriendActivity invite() {
        return Robolectric.buildActivity(SB_InviteFriendActivity.class).setup().get();
    }

    @Test
    public void inviteSharesLogoAndTextWithAnInstalledApp() throws Exception {
        // Registers a package with the name that the llWhatsapp row targets, so that the share is
        // addressed to it rather than refused.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        SB_InviteFriendActivity invite = invite();
        // The chooser's inner intent is the one aimed at the installed package.
        Intent share = started(invite, R.id.llWhatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("image/jpg", share.getType());
        // The share text is "Download now ", then the app name and ": " on one line, then the
        // store address on the next.
        assertEquals("Download now " + invite.getString(R.string.app_name) + ": \n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The logo is shared through the app's own ".provider" authority with read permission
        // granted. The test then reads one byte from it, which proves the stream is not empty.
        assertEquals(invite.getPackageName() + ".provider", image.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(invite.getContentResolver().openInputStream(image).read() != -1);
    }

    @Test
    public void inviteWithoutTheAppSaysSoAndOtherOpensTheChooser() {
        SB_InviteFriendActivity invite = invite();
        // With no matching package installed, the llInstagram row starts nothing and only shows a
        // toast.
        assertNull(started(invite, R.id.llInstagram));
        assertEquals("This app is not installed on phone.", ShadowToast.getTextOfLatestToast());
        Intent chooser = started(invite, R.id.llOther);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent other = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The llOther row's share has no target package, so the chooser offers every app that can
        // handle it.
        assertNull(other.getPackage());
        assertEquals(invite.getPackageName() + ".provider", ((Uri) other.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void serviceAdapterRowOpensTheAppsLink() {
        Activity host = setting();
        ArrayList<SB_Model> apps = new ArrayList<>();
        // The constructor takes the name, then the icon address, then the link; the assertions
        // below rely on that order.
        apps.add(new SB_Model("Other App", SB_Glob.BASE_URL + "media/category_love.png", "https://play.google.com/store/apps/details?id=other.app"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new SB_ServiceAdapter(apps, host));
        View row = rows(list).get(0);
        assertEquals("Other App", text(row, R.id.appName));
        // A row click opens the model's app_link with ACTION_VIEW.
        row.performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(apps.get(0).app_link), view.getData());
    }

    @Test
    public void facebookNativeAdLeavesTheLayoutEmptyWithoutAnAd() {
        Activity host = setting();
        NativeAdLayout layout = new NativeAdLayout(host, null);
        // Two loads with no ad available must both leave the layout without children.
        SB_FacebookAds.loadFBNativeads(host, layout);
        SB_FacebookAds.loadFBNativeads(host, layout);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void adaptiveBannerReplacesTheContainersContent() {
        Activity host = setting();
        FrameLayout container = new FrameLayout(host);
        container.addView(new TextView(host));
        // The container starts with a TextView in it. After two loads it holds exactly one AdView,
        // so each load replaces the container's content instead of adding to it.
        SB_BannerAds.loadAdaptiveBanner(host, container);
        SB_BannerAds.loadAdaptiveBanner(host, container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void videoGridShowsAVideoAtAWebAddress() {
        Activity host = setting();
        SB_VideoDetails video = new SB_VideoDetails();
        // The name is stored percent-encoded, and the row is expected to show it decoded, so
        // "Web%20Song" appears as "Web Song".
        video.setName("Web%20Song");
        video.setVideoUrl(SB_Glob.BASE_URL + "media/song.mp4");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new SB_LyricalVideoAdapter(host, new ArrayList<>(List.of(video)), null));
        assertEquals("Web Song", text(rows(list).get(0), R.id.tvTitle));
    }
}
