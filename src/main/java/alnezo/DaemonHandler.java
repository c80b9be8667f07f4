/*
 * Runs posted tasks on one background HandlerThread, created lazily and shared by all callers. The
 * first post starts the thread, and later posts reuse its Handler.
 */
package alnezo;

import android.os.Handler;
import android.os.HandlerThread;

public final class DaemonHandler {
    private static Handler handler;
    private static Object lock = new Object();

    public static final boolean post(Runnable runnable) {
        ensureHandler();
        return handler.post(runnable);
    }

    private static final void ensureHandler() {
        // The lock makes concurrent first posts create only one thread and handler.
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("daemon-handler-thread");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }
}
