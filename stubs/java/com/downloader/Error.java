/*
 * Stand-in for PRDownloader's Error: what OnDownloadListener.onError gets when a download fails.
 * It carries nothing, since the app does not read it.
 */
package com.downloader;

public class Error {
    Error() {
    }
}
