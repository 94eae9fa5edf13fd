/*
 * Stand-in for PRDownloader (not served here), a small working replacement: a download fetches
 * its URL over HTTP on a background thread into new File(dirPath, fileName), using the timeouts
 * of the last initialize call (20 s each before any), and reports progress and then
 * onDownloadComplete or onError on the main thread. See DownloadRequest.
 */
package com.downloader;

import android.content.Context;

public class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
