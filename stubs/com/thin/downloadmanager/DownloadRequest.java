// Stand-in for ThinDownloadManager's DownloadRequest: what to fetch, where to write it and whom to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority {
        HIGH
    }

    private final Uri uri;
    private Uri destinationUri;
    private DownloadStatusListenerV1 statusListener;
    private int downloadId;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    /** Accepted only: downloads here start in the order they are added. */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /** The id ThinDownloadManager.add gave this request (0 before it is added). */
    public int getDownloadId() {
        return downloadId;
    }

    void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestinationURI() {
        return destinationUri;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }
}
