/*
 * Runs posted tasks on one background HandlerThread that is created on the first post and shared
 * by all later posts. Tasks run one at a time in queue order. The thread is never stopped here.
 */
package ixnetra;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundExecutor {

    private static Handler mBgHandler = null;
    private static Object mSyncObj = new Object();

    public static final boolean post(Runnable r) {
        ensureHandler();
        // Handler.post returns false when the looper is exiting, and that result is passed back to
        // the caller.
        return mBgHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        ensureHandler();
        return mBgHandler.postDelayed(r, delayMillis);
    }

    private static final void ensureHandler() {
        // The lock keeps racing first callers from starting two threads and losing one handler.
        synchronized (mSyncObj) {
            if (null == mBgHandler) {
                HandlerThread handlerThread = new HandlerThread("ad-handler-thread");
                handlerThread.start();
                mBgHandler = new Handler(handlerThread.getLooper());
            }
        }
    }

}
