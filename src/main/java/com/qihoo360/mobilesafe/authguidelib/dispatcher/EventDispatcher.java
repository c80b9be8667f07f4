/*
 * Keeps a list of event callbacks and calls each one, in registration order, with every event code
 * and extras passed to dispatchEvent.
 */
package com.qihoo360.mobilesafe.authguidelib.dispatcher;

import android.os.Bundle;

import ixnetra.SdkLogger;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans the events EventReceiver turns broadcasts into (50 screen on/off, 80 connectivity) out to
 * the registered callbacks.
 */
public class EventDispatcher {

    public interface IEventCallback {
        void onHandleMessage(int what, Bundle extras);
    }

    /**
     * Copy-on-write, so a callback may register another during dispatch without breaking the loop;
     * the running loop keeps its own snapshot.
     */
    private final List<IEventCallback> callbacks = new CopyOnWriteArrayList<>();

    public void registerCallback(IEventCallback callback) {
        // Null and repeated registrations are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void dispatchEvent(int what, Bundle extras) {
        for (IEventCallback callback : callbacks) {
            try {
                callback.onHandleMessage(what, extras);
            } catch (Exception e) {
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            }
        }
    }
}
