/*
 * Runs each download on a shared two-thread pool and reports the result on the main thread. Data
 * is written to path plus ".part" and renamed to path only after the whole body is read without a
 * cancel. The returned Cancelable sets a flag that the worker checks between reads, before the
 * rename, and when it chooses which callback to post. Exactly one of onSuccess, onError or
 * onCancelled runs, always followed by onFinished.
 */
package com.nortaria.sjgj.utils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a small file (an icon, an image) to a path in the background; the callback runs on
 * the main thread and gets the File. A part file is renamed into place only when complete.
 */
public class DownloadUtils {
    /**
     * Two threads, so at most two downloads run at once and the rest wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Callbacks that do nothing; callers override what they need. */
    public static class DownloadCallBack<ResultType> implements Callback.CommonCallback<ResultType> {
        @Override
        public void onSuccess(ResultType result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Callback.Cancelable DownLoadFile(final String url, final String path, final DownloadCallBack<T> callback) {
        // A one-element array, so the anonymous classes can share a value they can change.
        final boolean[] cancelled = new boolean[1];
        Callback.Cancelable cancelable = new Callback.Cancelable() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(path);
                File part = new File(path + ".part");
                HttpURLConnection conn = null;
                Throwable error = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    // Any status but 200 is an error, including 404 and 206, and no file is
                    // written.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // Creates missing parent folders. A bare file name has no parent, so the check
                    // is skipped.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8 * 1024];
                        int len;
                        // The flag is checked before each read. A cancel stops the copy at the
                        // next 8 KB buffer, but it does not interrupt a read that is blocked,
                        // which is bounded only by the 10 s timeouts.
                        while (!cancelled[0] && (len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    // The rename is skipped on cancel, so a partial file never takes the final
                    // name.
                    if (!cancelled[0] && !part.renameTo(file)) {
                        throw new IOException("can't write " + path);
                    }
                } catch (Throwable e) {
                    error = e;
                } finally {
                    // After a successful rename the part file no longer exists. After a failure or
                    // a cancel this removes the partial data.
                    part.delete();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Throwable failure = error;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel wins over an error, so a download cancelled during a failing
                        // read reports onCancelled.
                        if (cancelled[0]) {
                            callback.onCancelled(new Callback.CancelledException("cancelled"));
                        } else if (failure != null) {
                            callback.onError(failure, false);
                        } else {
                            // The result is always the File, cast to T, so T must be a type a File
                            // can be given to.
                            callback.onSuccess((T) file);
                        }
                        callback.onFinished();
                    }
                });
            }
        });
        return cancelable;
    }
}
