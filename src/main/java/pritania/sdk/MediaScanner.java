/*
 * Runs the system media scan for a set of paths and blocks the caller until every path is reported
 * or about 5 s pass. Each completed path goes to the listener, and the whole array goes to it
 * once, after the last one. The lock passed in is shared with the scan callback, which counts down
 * and wakes the waiting thread.
 */
package pritania.sdk;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands files to the media scanner and waits (at most 5 s) until each is scanned, telling the
 * listener.
 */
public class MediaScanner {
    private final Context context;
    private final ScanListener listener;
    private final Object lock;

    public MediaScanner(Context context, ScanListener listener, Object lock) {
        this.context = context;
        this.listener = listener;
        this.lock = lock;
    }

    public void scan(final String... paths) {
        final int[] left = {paths.length};
        // The lock is taken before scanFile so that no completion can count down and notify before
        // this thread waits; wait releases the lock for the callback.
        synchronized (lock) {
            MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    listener.onScanCompleted(path, uri);
                    synchronized (lock) {
                        if (--left[0] == 0) {
                            listener.onScanCompleted(paths);
                        }
                        lock.notifyAll();
                    }
                }
            });
            long end = System.currentTimeMillis() + 5000;
            // Waking every 100 ms rechecks the count and the deadline. On timeout or interrupt it
            // returns, while scans may still complete and call the listener later.
            while (left[0] > 0 && System.currentTimeMillis() < end) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
