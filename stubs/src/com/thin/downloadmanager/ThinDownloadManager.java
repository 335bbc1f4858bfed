// Stand-in for ThinDownloadManager (not served by the registries): downloads each request over HTTP
// on a worker thread and reports complete or failed on the main thread.
package com.thin.downloadmanager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinDownloadManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    /**
     * This stub returns no download id, unlike the library, whose add returns an int id; requests
     * run one at a time on one thread, and onProgress is never called.
     */
    public void add(DownloadRequest request) {
        executor.execute(() -> {
            if (cancelled) {
                return;
            }
            File destination = new File(request.destination.getPath());
            try {
                download(request.uri, destination);
                report(() -> request.listener.onDownloadComplete(request));
            } catch (IOException | URISyntaxException e) {
                destination.delete();
                // The error code is always 0 here, unlike the library, which passes one of its own
                // error constants.
                report(() -> request.listener.onDownloadFailed(request, 0, e.toString()));
            }
        });
    }

    public void cancelAll() {
        cancelled = true;
        executor.shutdownNow();
    }

    private void report(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }

    private static void download(Uri uri, File destination) throws IOException, URISyntaxException {
        HttpURLConnection connection = (HttpURLConnection)
                new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toURL().openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                in.transferTo(out);
            }
        } finally {
            connection.disconnect();
        }
    }
}
