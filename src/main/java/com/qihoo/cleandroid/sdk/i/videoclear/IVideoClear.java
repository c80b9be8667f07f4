/*
 * Video engine contract: scan with a callback, read the found videos grouped per app, clear a
 * chosen list with its own callback, and destroy when done.
 */
package com.qihoo.cleandroid.sdk.i.videoclear;

import java.util.List;

/**
 * Scan and clear of the videos apps leave on the storage.
 */
public interface IVideoClear {

    void scan(ICallbackVideoScan callback);

    void cancelScan();

    /** The videos found by the last scan, by app. */
    List<VideoCategory> getAppVideoList();

    void clear(List<VideoInfo> videos, ICallbackVideoClear callback);

    void destroy();
}
