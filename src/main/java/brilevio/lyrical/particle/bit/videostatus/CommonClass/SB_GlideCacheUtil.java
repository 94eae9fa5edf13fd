package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Reads and clears Glide's disk cache.
 */
public class SB_GlideCacheUtil {

    private static SB_GlideCacheUtil instance;

    public static SB_GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new SB_GlideCacheUtil();
        }
        return instance;
    }

    /**
     * The size of Glide's disk cache as text, e.g. "0.0 B" or "1.2 MB".
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * Clears the disk cache on a new thread, since Glide refuses to do it on the main thread. The
     * call returns before the cache is cleared.
     */
    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
