// Stand-in for ThinDownloadManager (not served by the registries): what to download, where to, whom to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority { NORMAL }

    final Uri uri;
    Uri destination;
    DownloadStatusListenerV1 listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    /**
     * The priority is ignored; the library uses it to order its queue.
     */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }
}
