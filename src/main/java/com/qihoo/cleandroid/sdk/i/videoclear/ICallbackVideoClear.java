/*
 * Video clear events: onStart, then onProgress for each video with its VideoInfo, then onFinished
 * with a status.
 */
package com.qihoo.cleandroid.sdk.i.videoclear;

/**
 * Video clear callback.
 */
public interface ICallbackVideoClear {

    void onStart();

    void onProgress(int progress, int max, VideoInfo videoInfo);

    /** status 1: done, 0: cancelled. */
    void onFinished(int status);
}
