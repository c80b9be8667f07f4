/*
 * Video scan events: onStart, then onProgress with the path being walked, then onFinished with a
 * status.
 */
package com.qihoo.cleandroid.sdk.i.videoclear;

/**
 * Video scan callback.
 */
public interface ICallbackVideoScan {

    void onStart();

    void onProgress(int progress, int max, String curPath);

    /** status 1: done, 0: cancelled. */
    void onFinished(int status);
}
