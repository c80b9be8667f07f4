/*
 * Record of one found video: its path, size, owning package and whether it is selected.
 */
package com.qihoo.cleandroid.sdk.i.videoclear;

/**
 * A video file an app left on the storage.
 */
public class VideoInfo {
    public String path;
    public long size;
    public String packageName;
    public boolean isSelected;
}
