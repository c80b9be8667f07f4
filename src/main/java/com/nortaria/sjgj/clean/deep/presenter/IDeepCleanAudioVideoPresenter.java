/*
 * Presenter contract: lifecycle calls, cancelling a scan, and clearing a caller-given list of
 * VideoInfo items.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.util.List;

public interface IDeepCleanAudioVideoPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    void cancelScan();

    void clear(List<VideoInfo> list);
}
