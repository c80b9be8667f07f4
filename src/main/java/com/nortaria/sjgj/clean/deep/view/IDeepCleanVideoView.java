/*
 * Screen callbacks: the VideoInfo list to show, and a signal that deletion has finished.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.util.List;

public interface IDeepCleanVideoView {
    void updateViewList(List<VideoInfo> videos);

    void showDeleteFinish();
}
