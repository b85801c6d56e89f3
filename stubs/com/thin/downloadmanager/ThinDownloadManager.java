// Stand-in for ThinDownloadManager: downloads over HttpURLConnection on a thread pool into the destination file, reporting on the main thread.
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
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class ThinDownloadManager {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 3;
    /** query() answers this for an id that is not queued or running (never added, or finished). */
    public static final int STATUS_NOT_FOUND = 1 << 6;

    /** onDownloadFailed code when the file cannot be fetched or written (an HTTP failure passes its status code). */
    public static final int ERROR_DOWNLOAD_FAILED = 1001;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<Integer, Integer>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    /** Queues the download and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        request.setDownloadId(id);
        statuses.put(id, STATUS_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                statuses.put(id, STATUS_RUNNING);
                try {
                    download(request);
                } finally {
                    statuses.remove(id);
                }
            }
        });
        return id;
    }

    public int query(int downloadId) {
        Integer status = statuses.get(downloadId);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    /** Stops the download threads once the queued downloads have run. */
    public void release() {
        executor.shutdown();
    }

    private void download(DownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                failed(request, code, "HTTP " + code);
                return;
            }
            long total = connection.getContentLength();
            Uri destination = request.getDestinationURI();
            File file = new File(destination.getPath() != null ? destination.getPath() : destination.toString());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(request, total, done, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            complete(request);
        } catch (IOException e) {
            // Any I/O failure, including a timeout, is reported once here with no further attempt,
            // unlike the real library, which retries by the request's retry policy before it
            // reports a failure.
            failed(request, ERROR_DOWNLOAD_FAILED, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void complete(final DownloadRequest request) {
        report(request, l -> l.onDownloadComplete(request));
    }

    private void failed(final DownloadRequest request, final int errorCode, final String errorMessage) {
        report(request, l -> l.onDownloadFailed(request, errorCode, errorMessage));
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int progress) {
        report(request, l -> l.onProgress(request, total, done, progress));
    }

    /** Hands a report to the request's listener, when it has one, on the main thread. */
    private void report(DownloadRequest request, final Consumer<DownloadStatusListenerV1> report) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report.accept(listener);
            }
        });
    }
}
