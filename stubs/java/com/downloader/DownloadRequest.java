/*
 * Stand-in for PRDownloader's DownloadRequest, the working part of the com.downloader stand-in.
 * start fetches the URL on a new background thread with HttpURLConnection and the configured
 * timeouts, writes it to fileName + ".part" in dirPath and, once it is whole, renames that to
 * fileName. After each chunk it posts onProgress to the main thread (totalBytes is the response's
 * Content-Length), then onDownloadComplete, or on any failure (including an HTTP status other than
 * 2xx) deletes the part file and posts onError, so no file is left under the final name.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public void start(final OnDownloadListener onDownloadListener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final PRDownloaderConfig config = PRDownloader.config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, fileName);
                File part = new File(dirPath, fileName + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(config.connectTimeout);
                    connection.setReadTimeout(config.readTimeout);
                    int status = connection.getResponseCode();
                    if (status < 200 || status > 299) {
                        throw new IOException("HTTP " + status + " for " + url);
                    }
                    long totalBytes = connection.getContentLengthLong();
                    long currentBytes = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            currentBytes += n;
                            final Progress progress = new Progress(currentBytes, totalBytes);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onProgressListener.onProgress(progress);
                                }
                            });
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot rename " + part + " to " + file);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadListener.onDownloadComplete();
                        }
                    });
                } catch (Exception e) {
                    part.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadListener.onError(new Error());
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
