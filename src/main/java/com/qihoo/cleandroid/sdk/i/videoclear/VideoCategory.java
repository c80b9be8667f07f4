/*
 * Groups the found videos under one package name with a label.
 */
package com.qihoo.cleandroid.sdk.i.videoclear;

import java.util.List;

/**
 * The videos of one app.
 */
public class VideoCategory {
    public String packageName;
    public String desc;
    public List<VideoInfo> videoList;
}
