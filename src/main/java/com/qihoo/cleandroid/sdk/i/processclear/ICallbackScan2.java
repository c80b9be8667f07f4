/*
 * Process scan events in order: onStart, progress counts, one onFoundJunk per app that is kept,
 * then onFinished with the number of apps kept.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

/**
 * Process scan callback.
 */
public interface ICallbackScan2 {

    void onStart();

    void onProgressUpdate(int progress, int max);

    /** size: memory of the app in bytes; fileCount: its process count. */
    void onFoundJunk(long size, long fileCount, AppPackageInfo result);

    void onFinished(int total);
}
