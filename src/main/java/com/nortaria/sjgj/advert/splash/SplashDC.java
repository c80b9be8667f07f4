/*
 * Keeps process-wide counters for the splash-ad feed in one eagerly created instance. All updates
 * are synchronized, so loader and cache callbacks on different threads cannot lose counts.
 */
package com.nortaria.sjgj.advert.splash;

import android.util.Log;

/**
 * Data collection for the splash-ad feed: counts requests, loaded ads and cached images.
 */
public class SplashDC {
    private static final String TAG = "SplashDC";

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final SplashDC sInstance = new SplashDC();

    /**
     * The counters only grow: the shown code has no reset.
     */
    private int loadRequests;
    private int loadFailures;
    private int adsLoaded;
    private int adsCached;
    private int cacheFailures;

    public static SplashDC getInstance() {
        return sInstance;
    }

    public synchronized void onLoadAd(int count) {
        loadRequests++;
        Log.d(TAG, "load ad, asked " + count);
    }

    public synchronized void onLoadAdFailed() {
        loadFailures++;
    }

    public synchronized void onLoadAdSuccess(int count) {
        // Adds the number of ads in the batch, unlike the request counters, which count calls.
        adsLoaded += count;
    }

    public synchronized void onCacheAdSuccess(SplashAdInfo info) {
        adsCached++;
    }

    public synchronized void onCacheAdFailed(SplashAdInfo info) {
        cacheFailures++;
        // Logs "null" when there is no info instead of throwing.
        Log.d(TAG, "cache failed: " + (info == null ? null : info.imageUrl));
    }
}
