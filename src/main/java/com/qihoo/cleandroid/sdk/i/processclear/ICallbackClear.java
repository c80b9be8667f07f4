/*
 * Process clear events: onStart, one onProgress per app with its label and freed KB, then
 * onFinished with a size.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

/**
 * Process clear callback.
 */
public interface ICallbackClear {

    void onStart();

    /** size: memory freed by this app in KB. */
    void onProgress(int cur, int total, String label, int size);

    void onFinished(int size);
}
