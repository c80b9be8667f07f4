/*
 * Shares one SDK clear module, requested with argument 0, through a counted singleton. startScan
 * runs one scan at a time: the scanning flag blocks new scans until onFinish. onFinish unselects
 * every category the SDK marked as selected by default, then sends the list and totals to every
 * keyed scan listener. Cleaning either deletes everything through deleteAll or handles one
 * category at a time: it queries the category's trash items, selects them and deletes them. Each
 * finish goes to the single clean-finish listener. The select, query and delete passthroughs call
 * the module directly, so they need it present, before the last onDestroy.
 */
package com.nortaria.sjgj.clean.deep.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeepCleanWxHelper {
    private static DeepCleanWxHelper instance;
    private static int callCount = 0;
    /**
     * Set from onShowList; onFinish walks it to clear default selections, and while it is still
     * empty onFinish just reports the totals.
     */
    private List<CategoryInfo> categories = new ArrayList<>();
    IScanCallback scanCallback = new IScanCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public boolean onInterceptCategory(CategoryInfo categoryInfo) {
            return false;
        }

        @Override
        public void onShowList(List<CategoryInfo> list) {
            // Kept so onFinish can revisit the same category objects and change their selection.
            categories = list;
            HarwkinLogUtil.info("DeepCleanWxHelper", "onShowList");
            notifyShowList(list);
        }

        @Override
        public void onProgress(int i, long l, long l1) {
            notifyProgress(i, l, l1);
        }

        @Override
        public void onFinish(long totalSize, long totalCount) {
            // Cleared before the listeners run, so a listener may start a new scan from inside the
            // finish callbacks below.
            scanning = false;
            HarwkinLogUtil.info("DeepCleanWxHelper", "onFinish" + totalSize + "/" + totalCount);

            // Example: three categories with isSelectDefault true, false and true all end false,
            // and the module is told to unselect the first and third.
            for (CategoryInfo categoryInfo : categories) {
                if (categoryInfo.isSelectDefault) {
                    categoryInfo.isSelectDefault = false;
                    // Goes through this helper's own module, which onDestroy may already have
                    // released while a scan was still running.
                    if (clearModule != null) {
                        clearModule.selectCategory(categoryInfo, null, false);
                    }
                }
            }

            // The list is sent again so listeners see the cleared selection flags before the
            // totals arrive.
            notifyShowList(categories);
            notifyScanFinish(totalSize, totalCount);
        }
    };

    /**
     * Single slot: addDeleteFinishListener replaces any earlier listener.
     */
    OnTrashCleanFinishListener cleanFinishListener;

    public interface OnTrashCleanFinishListener {
        void OnTrashCleanFinish(CategoryInfo categoryInfo, long cleanAmount);
    }

    public interface OnTrashScanFinishListener {
        void OnTrashScanFinish(long totalSize, long totalCount);

        void onProgress(int i, long l, long l1);

        void onShowList(List<CategoryInfo> list);
    }

    /**
     * Keyed by caller id; adding under an existing id replaces that listener.
     */
    HashMap<String, OnTrashScanFinishListener> scanListeners = new HashMap<>();
    private IClearModule clearModule;

    public static DeepCleanWxHelper getInstance(Context ctx) {
        // The count rises on every call, so each getInstance needs a matching onDestroy before the
        // module is released.
        synchronized (DeepCleanWxHelper.class) {
            if (instance == null) {
                instance = new DeepCleanWxHelper(ctx);
            }
            callCount++;
            if (ClearSDKEnv.DEBUG) {
                HarwkinLogUtil.info("DeepCleanWxHelper", "call mCallNum:" + callCount);
            }

            return instance;
        }
    }

    private void notifyScanFinish(long totalSize, long totalCount) {

        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnTrashScanFinish(totalSize, totalCount);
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
    private DeepCleanWxHelper(Context context) {
        if (clearModule == null) {
            // The result may be null; startScan checks for that, but startClear, clearCategory and
            // the passthroughs call the module directly.
            clearModule = CleanWXSDK.getClearModule(context, 0);
        }
    }

    public void addDeleteFinishListener(OnTrashCleanFinishListener listener) {
        cleanFinishListener = listener;
    }

    /**
     * True from a started scan until onFinish runs, including the finish posted when there is no
     * module.
     */
    private boolean scanning = false;

    /**
     * 开启扫描
     */
    public void startScan() {
        // A call while a scan runs is ignored with no callback, so the caller hears only the
        // running scan's finish.
        if (!scanning) {
            scanning = true;
            HarwkinLogUtil.info("DeepCleanWxHelper", "startScan");
            if (clearModule == null) {
                // refused by the SDK's licence check: the scan ends with nothing found
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scanCallback.onFinish(0, 0);
                    }
                });
            } else {
                clearModule.scanAsync(scanCallback);
            }
        }
    }

    /**
     * 开启清理
     */
    public void startClear(CategoryInfo categoryInfo) {
        HarwkinLogUtil.info("DeepCleanWxHelper", "startClear#");

        // Two steps: the query fetches the category's trash items, and once it finishes,
        // clearCategory selects and deletes them.
        clearModule.queryAsync(categoryInfo, new IQueryCallback() {
            @Override
            public void onStart(CategoryInfo categoryInfo) {

            }

            @Override
            public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> trashInfos) {
                HarwkinLogUtil.info("DeepCleanWxHelper", "onFinish");

                clearCategory(categoryInfo, trashInfos);
            }
        });
    }

    /**
     * 开启清理
     */
    public void startClear() {
        HarwkinLogUtil.info("DeepCleanWxHelper", "startClear#");

        clearModule.deleteAll(new IDeleteCallback() {
            @Override
            public void onStart(CategoryInfo categoryInfo) {

            }

            @Override
            public void onFinish(CategoryInfo categoryInfo, long cleanAmount) {
                if (cleanFinishListener != null) {
                    cleanFinishListener.OnTrashCleanFinish(categoryInfo, cleanAmount);
                }
            }
        });
    }

    private void clearCategory(final CategoryInfo categoryInfo, List<TrashInfo> trashInfos) {
        // The items are selected before deletion, and deleteCategory gets the same list.
        clearModule.selectCategory(categoryInfo, trashInfos, true);

        clearModule.deleteCategory(categoryInfo, trashInfos, new IDeleteCallback() {
            @Override
            public void onStart(CategoryInfo info) {

            }

            @Override
            public void onFinish(CategoryInfo deleteCatInfo, long cleanAmount) {

                if (cleanFinishListener != null) {
                    // Reports the category passed in to startClear, not the one the delete
                    // callback returns; that one is only logged.
                    cleanFinishListener.OnTrashCleanFinish(categoryInfo, cleanAmount);
                }

                HarwkinLogUtil.info("deleteCatInfo#" + deleteCatInfo.name + "-" + cleanAmount);
            }
        });
    }

    /**
     * 释放掉资源
     */
    public void onDestroy() {
        // Only a live module is counted down, so calls after release change nothing.
        if (clearModule != null) {
            callCount--;
            HarwkinLogUtil.info("DeepCleanWxHelper", "onDestroy#mCallNum = " + callCount);
            if (callCount < 0) {
                callCount = 0;
            }
            // Removes only the listener stored under this class-name id.
            removeListener("DeepCleanWxHelper");

            if (callCount == 0) {
                clearModule.destroyDelay(10000);
                // The fields are cleared at once without waiting for the delayed destroy, so a
                // getInstance soon after builds a new helper with a new module.
                clearModule = null;
                instance = null;
            }
        }
    }

    public void addListener(String id, OnTrashScanFinishListener onTrashScanFinishListener) {
        scanListeners.put(id, onTrashScanFinishListener);
    }

    public void selectTrash(CategoryInfo categoryInfo, TrashInfo trashInfo, boolean isSelect) {
        clearModule.selectTrash(categoryInfo, trashInfo, isSelect);
    }

    public void selectCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfos, boolean isSelect) {
        clearModule.selectCategory(categoryInfo, trashInfos, isSelect);
    }

    /**
     * Passes straight to queryAsync; results come only through the given callback.
     */
    public void querySync(CategoryInfo categoryInfo, IQueryCallback iQueryCallback) {
        clearModule.queryAsync(categoryInfo, iQueryCallback);
    }

    public void deleteCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfos, IDeleteCallback iDeleteCallback) {
        clearModule.deleteCategory(categoryInfo, trashInfos, iDeleteCallback);
    }

    public void removeListener(String id) {
        scanListeners.remove(id);
    }
}
