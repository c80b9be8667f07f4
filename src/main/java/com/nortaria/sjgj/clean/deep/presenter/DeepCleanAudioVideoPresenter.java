/*
 * Connects the audio/video page to DeepCleanVideoHelper. onCreate registers a listener under a
 * fixed key and always starts a new scan, checking no cached result, and the finished list goes
 * straight to the view. clear registers a delete-finish listener and passes the chosen VideoInfo
 * list to the helper. onDestroy removes the scan listener by the same key.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanVideoHelper;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanVideoView;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeepCleanAudioVideoPresenter implements IDeepCleanAudioVideoPresenter {
    private IDeepCleanVideoView view;
    private WeakReference<Context> contextRef;
    private DeepCleanVideoHelper videoHelper;

    public DeepCleanAudioVideoPresenter(IDeepCleanVideoView bgView, Context context) {
        this.view = bgView;
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate() {
        videoHelper = DeepCleanVideoHelper.getInstance(contextRef.get());
        videoHelper.addListener("DeepCleanAudioVideoPresenter", new DeepCleanVideoHelper.OnTrashScanFinishListener() {
            @Override
            public void onProgress(int curr, long size, long size2) {
                // no-op
            }

            @Override
            public void OnTrashScanFinish(List<VideoInfo> lists, long videoSize) {
                HarwkinLogUtil.info("DeepCleanAudioVideoPresenter", "onCreate#" + "OnTrashScanFinish");
                view.updateViewList(lists);
            }
        });

        videoHelper.startScan();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Only the scan listener is removed; the helper itself is not torn down here.
        videoHelper.removeListener("DeepCleanAudioVideoPresenter");
    }

    @Override
    public void cancelScan() {
        videoHelper.cancelScan();
    }

    @Override
    public void clear(List<VideoInfo> list) {
        // The listener is registered before startClear, so a deletion that finishes during that
        // call still reaches it.
        videoHelper.addDeleteFinishListener(new DeepCleanVideoHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish() {
                view.showDeleteFinish();
            }
        });

        videoHelper.startClear(list);
    }
}
