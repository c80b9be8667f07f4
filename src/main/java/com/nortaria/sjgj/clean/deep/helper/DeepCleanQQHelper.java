/*
 * Shares one cleaning-SDK clear module, requested with argument 1, through a counted singleton:
 * getInstance builds the helper once and counts callers, and onDestroy counts down and releases
 * the module after the last one. startScan hands scanCallback to the module's async scan. The
 * callback sends the category list and progress to every keyed scan listener and keeps the list in
 * categories. On finish it reports only the categories whose total size is above zero. startClear
 * deletes through deleteCallback, which passes each finish to the single clean-finish listener.
 * Without a module, scan and clear are finished on the main thread with zero results.
 */
package com.nortaria.sjgj.clean.deep.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeepCleanQQHelper {
    private static DeepCleanQQHelper instance;
    /**
     * Rises on every getInstance call, so the module is released only by the last holder's
     * onDestroy.
     */
    private static int callCount = 0;
    /**
     * Holds the latest list from onShowList for onFinish to filter; it starts empty, so a finish
     * before any list arrives reports an empty selection.
     */
    private List<CategoryInfo> categories = new ArrayList<>();
    IScanCallback scanCallback = new IScanCallback() {
        @Override
        public void onStart() {
            HarwkinLogUtil.info("DeepCleanQQHelper", "onStart");
        }

        @Override
        public boolean onInterceptCategory(CategoryInfo categoryInfo) {

            HarwkinLogUtil.info("DeepCleanQQHelper", "onInterceptCategory#" + categoryInfo.name + "#" + categoryInfo.totalSize);

            return false;
        }

        @Override
        public void onShowList(List<CategoryInfo> list) {
            // Listeners get the list first; the same list object is then kept in categories.
            notifyShowList(list);

            HarwkinLogUtil.info("DeepCleanQQHelper", "onShowList#" + list.size());
            categories = list;
        }

        @Override
        public void onProgress(int i, long l, long l1) {

            HarwkinLogUtil.info("DeepCleanQQHelper", "onProgress");
            notifyProgress(i, l, l1);
        }

        @Override
        public void onFinish(long totalSize, long totalCount) {

            HarwkinLogUtil.info("DeepCleanQQHelper", "onFinish");

            // A new list is built rather than filtering categories in place, so the stored list
            // keeps its zero-size entries; example: sizes 0, 512 and 2048 give a two-item list.
            List<CategoryInfo> select = new ArrayList<>();
            for (CategoryInfo categoryInfo : categories) {
                if (categoryInfo.totalSize > 0) {// 此触发扫描回掉是所有分类的大小，其中包括为0的，此处过滤下
                    select.add(categoryInfo);
                }
            }

            notifyScanFinish(select, totalSize, totalCount);
        }
    };

    /**
     * Single slot: addDeleteFinishListener replaces any earlier listener, unlike the keyed scan
     * listeners.
     */
    OnTrashCleanFinishListener cleanFinishListener;

    public interface OnTrashCleanFinishListener {
        void OnTrashCleanFinish(CategoryInfo categoryInfo, long cleanAmount);
    }

    public interface OnTrashScanFinishListener {
        void OnTrashScanFinish(List<CategoryInfo> categoryInfos, long totalSize, long totalCount);

        void onProgress(int i, long l, long l1);

        void onShowList(List<CategoryInfo> list);
    }

    /**
     * Keyed by caller id; adding under an id already present replaces that listener.
     */
    HashMap<String, OnTrashScanFinishListener> scanListeners = new HashMap<>();

    IDeleteCallback deleteCallback = new IDeleteCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, long cleanAmount) {
            // The listener must accept a null category, since startClear without a module finishes
            // with null and zero.
            if (cleanFinishListener != null) {
                cleanFinishListener.OnTrashCleanFinish(categoryInfo, cleanAmount);
            }
        }
    };
    private IClearModule clearModule;

    public static DeepCleanQQHelper getInstance(Context ctx) {
        // Creation and counting happen under one class lock, so two threads cannot both build an
        // instance.
        synchronized (DeepCleanQQHelper.class) {
            if (instance == null) {
                instance = new DeepCleanQQHelper(ctx);
            }
            callCount++;
            if (ClearSDKEnv.DEBUG) {
                HarwkinLogUtil.info("DeepCleanQQHelper", "call mCallNum:" + callCount);
            }

            return instance;
        }
    }

    private void notifyScanFinish(List<CategoryInfo> list, long totalSize, long totalCount) {

        if (!scanListeners.isEmpty()) {
            // Listeners are reached in HashMap order, not in the order they were added; a listener
            // must not add or remove listeners from inside this call, since the map is being
            // iterated.
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnTrashScanFinish(list, totalSize, totalCount);
            }
        }
    }

    private void notifyProgress(int i, long l, long l1) {
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().onProgress(i, l, l1);
            }
        }
    }

    private void notifyShowList(List<CategoryInfo> list) {
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().onShowList(list);
            }
        }

    }

    /**
     * 构造函数
     */
    private DeepCleanQQHelper(Context context) {
        // The field is always null in a fresh object; the SDK's result may be null, which
        // startScan, startClear and selectCategory check.
        if (clearModule == null) {
            clearModule = CleanWXSDK.getClearModule(context, 1);
        }
    }

    /**
     * 开启扫描
     */
    public void startScan() {
        HarwkinLogUtil.info("DeepCleanQQHelper", "startScan");
        if (clearModule == null) {
            // refused by the SDK's licence check: the scan ends with nothing found
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper, so the finish arrives after startScan returns;
                    // onFinish then filters whatever categories already holds.
                    scanCallback.onFinish(0, 0);
                }
            });
        } else {
            clearModule.scanAsync(scanCallback);
        }
    }

    /**
     * 开启清理
     */
    public void startClear() {

        HarwkinLogUtil.info("DeepCleanQQHelper", "startClear");
        if (clearModule == null) {
            // no module: the clean ends with nothing removed
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deleteCallback.onFinish(null, 0);
                }
            });
        } else {
            clearModule.deleteAll(deleteCallback);
        }
    }

    /**
     * 选择一个分类
     */
    public void selectCategory(CategoryInfo category, boolean isSelect) {
        // Without a module the selection is dropped.
        if (clearModule != null) {
            clearModule.selectCategory(category, null, isSelect);
        }
    }

    /**
     * 结束单例，以防内存不能释放
     */
    public void onDestroy() {
        // After release the module is null, so further calls change neither the count nor the
        // listeners.
        if (clearModule != null) {
            callCount--;
            HarwkinLogUtil.info("DeepCleanQQHelper", "onDestroy#mCallNum = " + callCount);
            // Floors the count at zero when onDestroy runs more times than getInstance.
            if (callCount < 0) {
                callCount = 0;
            }
            // Removes only the listener stored under this class-name id; listeners added under
            // other ids stay.
            removeListener("DeepCleanQQHelper");
            if (callCount == 0) {
                clearModule.destroyDelay(10000); //SDK内建方法，10s后调用销毁
                // Module and instance are cleared together, so the next getInstance builds a new
                // helper and requests a fresh module.
                clearModule = null;
                instance = null;
            }
        }
    }

    public void addListener(String id, OnTrashScanFinishListener onTrashScanFinishListener) {
        scanListeners.put(id, onTrashScanFinishListener);
    }

    public void addDeleteFinishListener(OnTrashCleanFinishListener listener) {
        cleanFinishListener = listener;
    }

    public void removeListener(String id) {
        scanListeners.remove(id);
    }
}
