/*
 * Stand-in for PRDownloader's Progress: bytes written so far and the whole size (the response's
 * Content-Length), as handed to OnProgressListener.
 */
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
