/*
 * Wraps two UI calls. Starting an activity logs any exception, such as a missing target, and
 * reports it as false; a toast is posted to the main looper, so callers on any thread can show
 * one.
 */
package com.elbebex.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Starts the SDK's screens and shows its toasts; a start that fails is logged, not thrown.
 */
public class ActivityLauncher {

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.debug("start activity failed " + e);
            return false;
        }
    }

    /**
     * Returns before the toast is shown; the context and text are captured for the posted task.
     */
    public static void showToast(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
