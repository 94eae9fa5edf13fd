/*
 * Application subclass that sets up process-wide state once at startup and then acts as a static
 * holder for it. onCreate publishes the instance in the static context field before calling
 * SB_PreferenceManager.sharedPreferences(), which reads that field. It then applies fonts,
 * configures PRDownloader and opens the "Lyrical" preferences. The static put/get helpers share
 * one editor and the preferences object created there, so they need onCreate to have run first.
 * Instance fields hold per-session state that screens read and replace: the music data, a progress
 * receiver and a seconds value.
 */
package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import brilevio.lyrical.particle.bit.videostatus.CommonClass.ImageCreator.SB_MusicData;
import brilevio.lyrical.particle.bit.videostatus.CommonClass.ImageCreator.SB_OnProgressReceiver;

public class SB_AppController extends Application {
    public static String videoPath;
    public static String audioPath;
    public static SB_AppController context;
    public static boolean isDownloaded;
    static SharedPreferences.Editor prefEditor;
    public static SharedPreferences preferences;
    private SB_MusicData musicData;
    private SB_OnProgressReceiver onProgressReceiver;
    /**
     * Defaults to 2.0 seconds until setSecond replaces it.
     */
    private float second = 2.0f;
    public boolean isFromSdCardAudio = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the preference manager call below, because
        // SB_PreferenceManager.sharedPreferences() reads this field through getContext().
        context = this;
        SB_PreferenceManager.sharedPreferences();
        SB_FontsOverride.setDefaultFont(this, "DEFAULT", "font/font.ttf");
        SB_FontsOverride.setDefaultFont(this, "MONOSPACE", "font/font.ttf");
        SB_FontsOverride.setDefaultFont(this, "SERIF", "font/font.ttf");
        SB_FontsOverride.setDefaultFont(this, "SANS_SERIF", "font/font.ttf");
        // Replaces the VM policy with one that has no detections enabled, so no VM-level
        // StrictMode checks are reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            PRDownloader.initialize(getApplicationContext());
            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                    .setDatabaseEnabled(true)
                    .build();
            PRDownloader.initialize(getApplicationContext(), config);

            // The last initialize wins, so this config also keeps the database enabled.
            PRDownloaderConfig timeoutConfig = PRDownloaderConfig.newBuilder()
                    .setDatabaseEnabled(true)
                    .setReadTimeout(30_000)
                    .setConnectTimeout(30_000)
                    .build();
            PRDownloader.initialize(getApplicationContext(), timeoutConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate file from the "PrefData" file that SB_PreferenceManager opens and from the
        // "theme" file that setCurrentTheme writes.
        preferences = getSharedPreferences("Lyrical",Context.MODE_PRIVATE);
        // One editor is kept for the whole process and reused by every static put method, each of
        // which commits synchronously.
        prefEditor = preferences.edit();
        prefEditor.commit();
    }

    public static void putFirstTime(boolean _isFirst) {
        prefEditor.putBoolean("first", _isFirst);
        prefEditor.commit();
    }
    public static boolean getFirstTime() {
        // Reports true until putFirstTime(false) has been stored.
        return preferences.getBoolean("first", true);
    }
    public static void putAutosave(boolean _isSave) {
        prefEditor.putBoolean("auto", _isSave);
        prefEditor.commit();
    }
    public static boolean getAutosave() {
        return preferences.getBoolean("auto", true);
    }
    public static void putDownLocation(String _location) {
        prefEditor.putString("location", _location);
        prefEditor.commit();
    }
    public static String getDownlocation() {
        // Returns the default given here when no location was ever saved.
        return preferences.getString("location", "");
    }

    public static void putColor( int color) {
        prefEditor.putInt("color", color);
        prefEditor.commit();
    }

    public static int getColor() {
        // Returns 0 when no color has been stored.
        return preferences.getInt("color", 0);
    }

    public static SB_AppController getContext() {
        return context;
    }


    public void setOnProgressReceiver(SB_OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }

    public SB_OnProgressReceiver getOnProgressReceiver() {
        return this.onProgressReceiver;
    }

    public void setCurrentTheme(String theme) {
        SharedPreferences.Editor editor = getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
        editor.putString("current_theme", theme);
        editor.commit();
    }

    public float getSecond() {
        return this.second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public void setMusicData(SB_MusicData musicData) {
        // Choosing music data always clears the SD-card flag, so a caller that wants it set must
        // set it after this call.
        this.isFromSdCardAudio = false;
        this.musicData = musicData;
    }

    public SB_MusicData getMusicData() {
        return this.musicData;
    }


}
