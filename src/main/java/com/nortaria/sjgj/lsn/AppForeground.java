/*
 * One instance, created and registered by init, receives every activity lifecycle callback of the
 * application. Only the start and stop callbacks change its count, and isForeground reads that
 * count. Until init runs, isForeground answers false.
 */
package com.nortaria.sjgj.lsn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is on screen, by counting started activities.
 */
public class AppForeground implements Application.ActivityLifecycleCallbacks {
    private static AppForeground sInstance;

    private int startedCount;

    /**
     * Synchronized together with the null check, so two calls register only one callback; later
     * calls are ignored even if they pass another Application.
     */
    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new AppForeground();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static boolean isForeground() {
        // Example: A starts (count 1), B opens over it (2), A stops (1), so the app is still
        // foreground until B stops (0).
        return sInstance != null && sInstance.startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop has no counted start, such
        // as for an activity started before init.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
