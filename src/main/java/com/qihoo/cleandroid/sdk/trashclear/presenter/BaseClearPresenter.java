/*
 * Shared base for scan-and-clear screens, linking the IClear helper from getClearImpl to an
 * ITrashClearView. The constructor registers mScanCallback with the helper, and scan events update
 * the view. During a scan, a handler loop cycles the scanning-path text and a runnable smooths the
 * displayed junk size until the scan ends. clear shows a confirmation dialog and doRealClear
 * starts the actual clearing. destroy unregisters the callback, drops pending handler work and
 * releases the helper.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nortaria.sjgj.clean.R;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseClearPresenter implements IClearPresenter {

    public static String TAG = ClearSDKEnv.DEBUG ? "BaseClearPresenter" : BaseClearPresenter.class.getSimpleName();
    private static final int MSG_INIT_DATA = 6;
    private static final int MSG_UPDATE_SCANNING_ITEM = 8;

    private UIHandler mUIHandler;
    protected IClear mClearHelper;
    protected Context mContext;
    private ITrashClearView mTrashClearView;
    private ItemCheckedboxPresenter mCheckedboxPresenter;
    private ItemClickPresenter mClickPresenter;

    /**
     * Paths shown in turn as the scanning item; the list may be null, which leaves mScanPathSize
     * at 0.
     */
    private List<String> mScanPathList;
    private int mScanPathSize;


    private IClear.ICallbackScan mScanCallback = new IClear.ICallbackScan() {

        long mTotalSize;
        long mTotalCheckedSize;
        // The size currently shown, which trails mTotalCheckedSize.
        long curUpdateCheckedSize;

        final Runnable dataUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                // Each 200 ms tick closes one twentieth of the remaining gap, using integer
                // division. Example: with a target of 1000 starting from 0, the display shows 50,
                // then 97, then 142.
                curUpdateCheckedSize = (mTotalCheckedSize - curUpdateCheckedSize) / 20 + curUpdateCheckedSize;
                mTrashClearView.updateScanningJunkSize(curUpdateCheckedSize, mTotalSize);
                mUIHandler.postDelayed(this, 200);
            }
        };

        @Override
        public void onStart() {
            if (ClearSDKEnv.DEBUG) {
                android.util.Log.d(TAG, "onStart scan");
            }

            // Resetting here lets a rescan start the size display from zero.
            mTotalSize = 0;
            mTotalCheckedSize = 0;
            curUpdateCheckedSize = 0;
            mTrashClearView.showScanningView();

            // An empty message has arg1 of 0, so path cycling starts at the first path; both loops
            // run until onAllTaskEnd removes them.
            mUIHandler.sendEmptyMessage(MSG_UPDATE_SCANNING_ITEM);
            mUIHandler.post(dataUpdateRunnable);
        }


        @Override
        public void onProgressUpdate(int progress, int max, String curPath) {
            mTrashClearView.updateScanProgress(progress, max);
        }


        @Override
        public void onFoundJunk(long totalSize, long totalCheckedSize, TrashInfo trashInfo) {

            // This only stores the totals; the view sees them on the next dataUpdateRunnable tick.
            mTotalSize = totalSize;
            mTotalCheckedSize = totalCheckedSize;
        }

        @Override
        public void onFoundJunk(int taskType, long size, long count, TrashInfo trashInfo) {
            mTrashClearView.onFoundJunk(taskType, size, count, trashInfo);
        }

        @Override
        public void onSingleTaskEnd(int type, long size, long count) {
            mTrashClearView.onSingleTaskEnd(type, size, count);
        }

        @Override
        public void onAllTaskEnd(boolean isCanceled) {
            if (ClearSDKEnv.DEBUG) {
                android.util.Log.d(TAG, "onAllTaskEnd scan isCanceled:" + isCanceled);
            }

            // Both loops are stopped before the view switches, so no later tick overwrites the
            // scanned view.
            mUIHandler.removeMessages(MSG_UPDATE_SCANNING_ITEM);
            mUIHandler.removeCallbacks(dataUpdateRunnable);
            mTrashClearView.showScannedView();
        }
    };

    public BaseClearPresenter(Activity activity, ITrashClearView trashClearView) {
        mContext = activity.getApplicationContext();
        mTrashClearView = trashClearView;

        mScanPathList = TrashClearUtils.getScanList(mContext);
        if (mScanPathList != null) {
            mScanPathSize = mScanPathList.size();
        }

        mUIHandler = new UIHandler(this);
        mUIHandler.sendEmptyMessage(MSG_INIT_DATA);

        // getClearImpl is called inside this constructor, before any subclass constructor body
        // runs. Overrides can therefore use mContext and static state, but not subclass instance
        // fields.
        if (mClearHelper == null) {
            mClearHelper = getClearImpl();
        }
        mClearHelper.registerCallback(mScanCallback, null, mUIHandler);
        mCheckedboxPresenter = new ItemCheckedboxPresenter(activity, mClearHelper, mTrashClearView);
        mClickPresenter = new ItemClickPresenter(activity, this);
    }


    @Override
    public void scan(boolean forceRescan) {
        // A finished earlier scan is reused, showing its results, unless a rescan is forced.
        if (forceRescan || !mClearHelper.isScanFinished()) {
            mClearHelper.scan();
        } else {
            mTrashClearView.showScannedView();
        }
    }

    @Override
    public void cancelScan() {
        mClearHelper.cancelScan();
    }

    @Override
    public boolean isScanning() {
        // 4: 扫描中
        return mClearHelper.getStatus() == 4;
    }

    /**
     * Shows one path, then schedules itself 300 ms later with the next index in arg1, wrapping to
     * 0 past the end; with three paths the indices run 0, 1, 2, 0. Rescheduling stops once the
     * helper reports the scan finished.
     */
    private void updateScanningItem(Message msg) {
        if (!mClearHelper.isScanFinished()) {
            int idx = msg.arg1;
            if (idx >= mScanPathSize) {
                idx = 0;
            }

            mTrashClearView.updateScanningItem(mContext.getString(R.string.clear_sdk_scann_item, mScanPathList.get(idx)));

            Message newMsg = mUIHandler.obtainMessage(MSG_UPDATE_SCANNING_ITEM);
            newMsg.arg1 = ++idx;
            mUIHandler.sendMessageDelayed(newMsg, 300);
        }
    }


    @Override
    public void clear() {
        // Only gathers data and shows the dialog; doRealClear is the step that actually clears.
        List<TrashInfo> allList = mClearHelper.getClearList();
        // 添加确认弹框的提示信息
        long selectSize = TrashClearUtils.getResultInfo(getCategoryList()).selectedSize;
        mTrashClearView.showCleanConfirmDialog(allList, selectSize);
    }

    @Override
    public void doRealClear(List<TrashInfo> allList, long selectSize) {
        // The clearing view is shown before the helper's clear starts.
        mTrashClearView.showClearingView(getCategoryList());
        mClearHelper.clear();
    }

    @Override
    public void destroy() {
        if (ClearSDKEnv.DEBUG) {
            android.util.Log.d(TAG, "destroy");
        }
        mClearHelper.unregisterCallback(mScanCallback, null);
        // A null token removes every pending message and runnable, including both scan loops.
        mUIHandler.removeCallbacksAndMessages(null);
        // TAG is passed as the caller; for AllClearHelper this decrements its reference count.
        mClearHelper.destroy(TAG);
    }

    private void initData() {

    }

    private static class UIHandler extends Handler {
        /**
         * A weak reference keeps queued delayed messages from holding the presenter; messages that
         * arrive after it is collected are ignored.
         */
        private final WeakReference<BaseClearPresenter> mOuter;

        UIHandler(BaseClearPresenter outer) {
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseClearPresenter presenter = mOuter.get();
            if (presenter != null) {
                switch (msg.what) {
                    case MSG_UPDATE_SCANNING_ITEM: //扫描中的描述
                        presenter.updateScanningItem(msg);
                        break;
                    case MSG_INIT_DATA: //初始化view数据
                        presenter.initData();
                        break;
                }
            }
        }
    }

}
