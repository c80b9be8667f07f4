/*
 * Wraps the SDK's video-clear implementation in a shared singleton. startScan passes scanCallback
 * to scan. When the scan finishes, the callback walks each category's video list and keeps only
 * entries whose file exists, filling a zero size from the file length. It then sends the kept
 * videos and their summed size to every keyed scan listener. startClear deletes a given list and
 * notifies the single clean-finish listener only when the SDK reports 1. onDestroy counts down
 * callCount and destroys the implementation at zero.
 */
package com.nortaria.sjgj.clean.deep.helper;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.qihoo.cleandroid.sdk.i.videoclear.ICallbackVideoClear;
import com.qihoo.cleandroid.sdk.i.videoclear.ICallbackVideoScan;
import com.qihoo.cleandroid.sdk.i.videoclear.IVideoClear;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoCategory;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频清理 helper
 */
public class DeepCleanVideoHelper {
    private static DeepCleanVideoHelper instance;
    /**
     * Raised only when getInstance creates an instance, not on every call; lowered by onDestroy.
     */
    private static int callCount = 0;

    /**
     * Set in the constructor and nulled by onDestroy; startScan, startClear and cancelScan use it
     * without a null check, so they must not run after release.
     */
    private IVideoClear videoClear;

    /**
     * Single slot: addDeleteFinishListener replaces any earlier listener.
     */
    OnTrashCleanFinishListener cleanFinishListener;

    public interface OnTrashCleanFinishListener {
        void OnTrashCleanFinish();
    }

    public interface OnTrashScanFinishListener {
        void OnTrashScanFinish(List<VideoInfo> videos, long totalSize);

        void onProgress(int i, long l, long l1);
    }

    /**
     * Keyed by caller id; adding under an existing id replaces that listener.
     */
    HashMap<String, OnTrashScanFinishListener> scanListeners = new HashMap<>();

    ICallbackVideoScan scanCallback = new ICallbackVideoScan() {
        @Override
        public void onStart() {
            HarwkinLogUtil.info("DeepCleanVideoHelper", "onStart");
        }

        @Override
        public void onProgress(int i, int i1, String s) {

            HarwkinLogUtil.info("DeepCleanVideoHelper", "onProgress");
        }

        @Override
        public void onFinished(int i) {
            // A finish after release, or with no list, returns here, and listeners then get no
            // finish at all.
            if (videoClear == null || videoClear.getAppVideoList() == null) {
                return;
            }
            HarwkinLogUtil.info("DeepCleanVideoHelper", "onFinished");

            List<VideoCategory> videoList = videoClear.getAppVideoList();
            HarwkinLogUtil.info("DeepCleanVideoHelper", "mVideoScanCallback#videoList." + videoList.size());
            List<VideoInfo> videos = new ArrayList<>();
            long totalSize = 0;
            if (videoList != null && videoList.size() > 0) {
                for (VideoCategory category : videoList) {
                    if (category.videoList != null && category.videoList.size() > 0) {
                        for(VideoInfo item : category.videoList){
                            // Each path is checked on disk, so entries whose file is gone are
                            // neither listed nor counted.
                            File file = new File(item.path);
                            if(file.exists()){
                                // A zero size is taken from the file before summing; example: a
                                // 0-size entry whose file holds 300 bytes plus a 700-byte entry
                                // give totalSize 1000.
                                if (item.size == 0) {
                                    item.size = file.length();
                                }
                                totalSize += item.size;
                                videos.add(item);
                            }
                        }

                    }
                }
            }
            notifyScanFinish(videos, totalSize);
            HarwkinLogUtil.info("DeepCleanVideoHelper", "mVideoScanCallback#videos." + videos.size() + "/" + totalSize);

        }
    };


    public static DeepCleanVideoHelper getInstance(Context ctx) {
        // Locks on the other helper's class object, so this and the QQ helper's getInstance share
        // one lock.
        synchronized (DeepCleanQQHelper.class) {
            if (instance == null) {
                instance = new DeepCleanVideoHelper(ctx);
                // Counting only on creation means that after one creation the count is 1, so the
                // first onDestroy releases the implementation even if getInstance ran again.
                callCount++;
            }
            if (ClearSDKEnv.DEBUG) {
                HarwkinLogUtil.info("DeepCleanVideoHelper", "call mCallNum:" + callCount);
            }

            return instance;
        }
    }

    private void notifyScanFinish(List<VideoInfo> videos, long totalSize) {

        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnTrashScanFinish(videos, totalSize);
            }
        }
    }


    /**
     * 构造函数
     */
    private DeepCleanVideoHelper(Context context) {
        videoClear = ClearSDKUtils.getVideoClearImpl(context);
    }

    public void addDeleteFinishListener(OnTrashCleanFinishListener listener) {
        cleanFinishListener = listener;
    }

    public void startScan() {
        HarwkinLogUtil.info("DeepCleanVideoHelper", "startScan");

        videoClear.scan(scanCallback);
    }

    public void startClear(List<VideoInfo> videos) {
        HarwkinLogUtil.info("DeepCleanVideoHelper", "startClear");

        videoClear.clear(videos, new ICallbackVideoClear() {
            @Override
            public void onStart() {


            }

            @Override
            public void onProgress(int i, int i1, VideoInfo videoInfo) {

            }

            @Override
            public void onFinished(int i) {

                HarwkinLogUtil.info("DeepCleanVideoHelper", "onFinished#" + i);
                // Only a result of 1 reaches the listener; any other value is logged and dropped.
                if (i == 1) {
                    if (cleanFinishListener != null) {
                        cleanFinishListener.OnTrashCleanFinish();
                    }
                }
            }
        });
    }

    public void onDestroy() {
        callCount--;
        HarwkinLogUtil.info("DeepCleanVideoHelper", "onDestroy#mCallNum-" + callCount);
        // Floors the count at zero when onDestroy runs more often than instances were created.
        if (callCount < 0) {
            callCount = 0;
        }
        if (callCount == 0) {

            // Errors from destroy are printed and swallowed, so the fields below are still
            // cleared.
            try {
                videoClear.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoClear = null;
            // With instance cleared, the next getInstance builds a new helper with a new
            // implementation.
            instance = null;
        }
    }

    public void cancelScan() {
        HarwkinLogUtil.info("DeepCleanVideoHelper", "cancelScan");

        videoClear.cancelScan();
    }

    public void addListener(String id, OnTrashScanFinishListener onTrashScanFinishListener) {
        scanListeners.put(id, onTrashScanFinishListener);
    }

    public void removeListener(String id) {
        scanListeners.remove(id);
    }
}
