/*
 * Forwards each message to a HandlerCallback that it holds only weakly. The caller must keep its
 * own strong reference to the callback; otherwise the callback can be collected early and messages
 * are dropped.
 */
package com.nortaria.sjgj.base.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that holds its callback weakly, so a pending message does not keep an
 * activity or fragment alive.
 */
public class NoLeakHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<HandlerCallback> mCallback;

    public NoLeakHandler(HandlerCallback callback) {
        // Always bound to the main looper, so callbacks run on the UI thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback.get();
        // Once the callback has been collected, pending messages are dropped without notice.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
