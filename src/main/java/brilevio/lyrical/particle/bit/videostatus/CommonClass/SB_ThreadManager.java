package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later without blocking the caller.
 */
public class SB_ThreadManager {

    /**
     * Runs the runnable on the main thread once the delay has passed. The caller returns at once;
     * the runnable may touch views (SB_SettingSettingActivity dismisses a dialog from it).
     */
    public static void executeOnAsyncThreadDelay(Runnable runnable, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }
}
