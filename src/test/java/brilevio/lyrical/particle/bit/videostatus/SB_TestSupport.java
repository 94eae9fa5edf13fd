package brilevio.lyrical.particle.bit.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import brilevio.lyrical.particle.bit.videostatus.Activity.SB_SplashActivity;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Glob;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.SB_Methods;
import contentserver.ContentServer;

/**
 * What the tests share: the content stand-in on port 80 of the loopback address that
 * SB_Glob.BASE_URL names (127.0.0.1 unless the property lyrical.base_url sets another),
 * waiting for the app's background work, following started activities, and the engine's log.
 */
public final class SB_TestSupport {
    private static boolean serverStarted;

    public static void startServer() throws IOException {
        if (serverStarted) return;
        try {
            ContentServer.start(URI.create(SB_Glob.BASE_URL).getHost(), 80, new File("stubs/server/data"));
        } catch (BindException alreadyRunning) {
            // A server from an earlier sandbox of this JVM still answers.
        }
        serverStarted = true;
    }

    /** The first run of the app on a phone that granted storage; the shared state starts empty. */
    public static void freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SB_SplashActivity.isRingtoneCategoryLoaded = false;
        SB_SplashActivity.listCategoryRingtone.clear();
        SB_SplashActivity.listSelectedImage.clear();
        SB_SplashActivity.googleInterstitialAd = null;
        SB_Glob.createTapCount = 0;
        // The shared progress dialog would otherwise outlive a test that failed while it showed.
        ReflectionHelpers.setStaticField(SB_Methods.class, "progressDialog", null);
        // FileProvider keeps the folders of its first use, while each test has folders of its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ShadowLog.clear();
    }

    /** Runs the main looper until the condition holds, while the app's threads do their work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, checked for its class, then started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays out a list and returns its rows. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of a view found by id inside a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the app sent to the engine, as "<object>.<method>: <argument>" lines. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
        return messages;
    }

}
