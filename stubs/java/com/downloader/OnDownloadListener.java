/*
 * Stand-in for PRDownloader's OnDownloadListener, called on the main thread once a download has
 * finished or failed.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
