/*
 * Wraps the clean SDK's base helper as a shared, reference-counted instance for deep cleaning of
 * large files, apps and app caches. startScan runs one scan at a time. When every task ends
 * without being stopped, addCategory fetches, filters and settles the selection of each category
 * in mCates, then pushes a DeepCleanCatInfo to every keyed scan listener. startClear clears the
 * current selection; clearCallback sums the bytes freed, rebuilds the categories (which notifies
 * scan listeners again) and hands the total to the single clean-finish listener. getInstance and
 * destroy share callCount, so only the last holder tears the SDK down.
 */
package com.nortaria.sjgj.clean.deep.helper;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;
import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 深度清理辅助类
 */
public class DeepCleanHelper extends BaseClearHelper implements NoLeakHandler.HandlerCallback {


    /**
     * 参与扫描的目录类型
     */
    public static int[] mCates = new int[]{
            35, 31,
            32};

    private static DeepCleanHelper instance;
    /**
     * Holders not yet released: getInstance adds one on every call, destroy subtracts one and
     * clamps at zero, always under the class lock.
     */
    private static int callCount = 0;
    /**
     * Passed to registerCallback in the constructor together with both callbacks; handleMessage
     * ignores whatever it delivers.
     */
    NoLeakHandler handler = new NoLeakHandler(this);
    private List<TrashCategory> categoryList;
    private TrashCategory cacheCategory;
    private TrashCategory bigFileCategory;
    OnTrashCleanFinishListener cleanFinishListener;
    /**
     * Set by startScan and cleared only in onAllTaskEnd, so a startScan made while a scan is
     * running does nothing.
     */
    private boolean scanning = false;

    IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            /// DO NOTHING
        }

        @Override
        public void onProgressUpdate(int groupId, int progress, String scanPath) {
            /// DO NOTHING

        }

        @Override
        public void onFoundJunk(long size, long total, TrashInfo item) {
            /// DO NOTHING

        }

        @Override
        public void onFoundJunk(int cate, long size, long total, TrashInfo item) {
            /// DO NOTHING

        }

        @Override
        public void onSingleTaskEnd(int cate, long totalSize, long size) {
            /// DO NOTHING

        }

        @Override
        public void onAllTaskEnd(boolean isStop) {
            scanning = false;
            HarwkinLogUtil.info("DeepCleanHelper", "mClearScanCallback#onAllTaskEnd");
            // A stopped scan builds nothing and notifies no one. Otherwise categories are handled
            // in mCates order (35, 31, 32), and each reaches listeners through addCategory. The
            // list is local, so the categoryList field keeps its old value.
            if (!isStop) {
                ArrayList<TrashCategory> categoryList = new ArrayList<>(8);
                for (int cate : mCates) {
                    String desc = "";
                    switch (cate) {
                        case 35:
                            desc = "大文件";
                            break;
                        case 31:
                            desc = "软件";
                            break;
                        case 32:
                            desc = "软件缓存";
                            break;
                        default:
                            break;
                    }
                    addCategory(categoryList, cate, desc);

                }
            }
        }
    };

    /**
     * Bytes freed by the current clear: startClear resets it and onProgressUpdate adds each item's
     * size. Example: items of 100 and 250 bytes report 350 in onFinish.
     */
    long totalCleared = 0;
    IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        @Override
        public void onStart() {
            /// DO NOTHING
        }

        @Override
        public void onProgressUpdate(int cate, int progress, TrashInfo item) {
            totalCleared += item.size;
            HarwkinLogUtil.info("DeepCleanHelper", "mClearCleanCallback#onProgressUpdate--" + item.desc);
        }

        @Override
        public void onFinish(boolean isSuccess) {
            HarwkinLogUtil.info("DeepCleanHelper", "mClearCleanCallback#onFinish--" + isSuccess);

            if (categoryList != null) {
                categoryList.clear();
            }
            // Rebuilding refetches each category from the SDK, and through addCategory scan
            // listeners receive the post-clear sizes before the clean listener gets the total.
            categoryList = buildCategoryList();

            if (cleanFinishListener != null)
                cleanFinishListener.OnTrashCleanFinish(totalCleared);
        }
    };
    /**
     * Keyed by caller name, so adding under an existing key replaces that listener. HashMap
     * iteration calls listeners in no fixed order.
     */
    HashMap<String, OnTrashScanFinishListener> scanListeners = new HashMap<>();

    private DeepCleanHelper(Context ctx, String cp) {
        super(ctx, cp);
        HarwkinLogUtil.info("DeepCleanHelper", "constructor");
        // Scans group 11 over the mCates categories; addCategory reads every category from this
        // group except 31, which it reads from group 12.
        setScanParams(11,
                mCates);
        registerCallback(scanCallback, clearCallback, handler);

    }

    /**
     * Returns the shared helper, creating it on first use. The count rises on every call.
     */
    public static DeepCleanHelper getInstance(Context ctx) {
        synchronized (DeepCleanHelper.class) {
            if (instance == null) {
                instance = new DeepCleanHelper(ctx, "DeepCleanHelper");
            }
            // Reuse counts too, so each call must be matched by one destroy before the SDK can be
            // released.
            callCount++;
            if (ClearSDKEnv.DEBUG) {
                Log.d("DeepCleanHelper", "call mCallNum:" + callCount);
            }
            return instance;
        }
    }

    @Override
    public boolean destroy(String caller) {
        synchronized (DeepCleanHelper.class) {
            callCount--;
            if (ClearSDKEnv.DEBUG) {
                Log.d("DeepCleanHelper", "destroy mCallNum:" + callCount);
            }
            // Extra destroy calls would otherwise push the count below zero and keep it from ever
            // reaching zero again.
            if (callCount < 0) {
                callCount = 0;
            }
            // Only the last holder tears the SDK down. The instance is dropped only if the base
            // destroy succeeds; otherwise the next getInstance reuses it. While holders remain,
            // the method returns false.
            if (callCount == 0) {
                boolean isOk = super.destroy(caller);
                if (isOk) {
                    instance = null;
                }
                return isOk;
            }
        }
        return false;
    }

    @Override
    public void init() {
        HarwkinLogUtil.info("DeepCleanHelper", "init");

    }

    @Override
    public boolean isContainProcess() {
        return true;
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        // Each call rebuilds from the SDK, replaces the stored list and notifies scan listeners
        // once for each known category found.
        categoryList = buildCategoryList();
        return categoryList;
    }

    private List<TrashCategory> buildCategoryList() {
        ArrayList<TrashCategory> categoryList = new ArrayList<>(8);
        for (int cate : mCates) {
            String desc = "";
            switch (cate) {
                case 35:
                    desc = "大文件";
                    break;
                case 31:
                    desc = "软件";
                    break;
                case 32:
                    desc = "软件缓存";
                    break;
                default:
                    break;
            }
            HarwkinLogUtil.info("DeepCleanHelper", "getCategoryList#" + cate + "-" + desc);
            addCategory(categoryList, cate, desc);

        }
        return categoryList;
    }


    private final void addCategory(ArrayList<TrashCategory> list, int cate, String desc) {
        TrashCategory category;
        // Category 31 is read from group 12, the others from group 11.
        if (31 == cate) {
            category = getTrashCategory(12, cate);
        } else {
            category = getTrashCategory(11, cate);
        }
        // A category the SDK does not return is skipped with a debug-only warning, and no listener
        // hears of it.
        if (null == category) {
            if (ClearSDKEnv.DEBUG) {
                Log.w("DeepCleanHelper", "unsupport cate:" + cate);
            }
        } else {
            if (cate == 32) {
                removeSystemCache(category);
            }
            // Only categories with entries join the list, but the notifications below are sent
            // even when count is zero.
            if (category.count > 0) {
                category.desc = desc;
                list.add(category);
            }
            HarwkinLogUtil.info("DeepCleanHelper", "onCheckedChanged#before------" + category.isSelectedAll);
            // When isSelectedAll is already true, onCheckedChanged is called once. Otherwise it is
            // called, and called a second time if that first call turned the flag true.
            if (category.isSelectedAll) {
                onCheckedChanged(category);
            } else {
                onCheckedChanged(category);
                HarwkinLogUtil.info("DeepCleanHelper", "onCheckedChanged#after1------" + category.isSelectedAll);
                if (category.isSelectedAll) {
                    onCheckedChanged(category);
                }
            }
            HarwkinLogUtil.info("DeepCleanHelper", "onCheckedChanged#after2------" + category.isSelectedAll);


            // The cache and large-file categories are kept for the getters below. Each of the
            // three known categories sends one DeepCleanCatInfo carrying its current size.
            if (cate == 32) {
                cacheCategory = category;
                notifyListeners(new DeepCleanCatInfo(category, desc, category.size, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.CACHE));
            } else if (cate == 35) {
                bigFileCategory = category;
                notifyListeners(new DeepCleanCatInfo(category, desc, category.size, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.BIG_FILE));
            } else if (cate == 31) {
                notifyListeners(new DeepCleanCatInfo(category, desc, category.size, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.APP));
            }
            HarwkinLogUtil.info("DeepCleanHelper", "addCateToList#" + desc + "-" + category.size);
        }
    }

    /**
     * Last category 32 seen by addCategory; null until a scan or rebuild has fetched it.
     */
    public TrashCategory getCacheTrashCat() {
        return cacheCategory;
    }

    public TrashCategory getBigFileTrashCat() {
        return bigFileCategory;
    }


    // 扫描结果监听器隔离
    public interface OnTrashScanFinishListener {
        public void OnTrashScanFinish(DeepCleanCatInfo category);
    }

    /**
     * Listeners are called synchronously on the thread that delivered the SDK callback.
     */
    private void notifyListeners(DeepCleanCatInfo category) {
        HarwkinLogUtil.info("DeepCleanHelper", "notifyListener");
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnTrashScanFinish(category);
                HarwkinLogUtil.info("DeepCleanHelper", entry.getKey() + "--notify");
            }
        }
    }

    public interface OnTrashCleanFinishListener {
        public void OnTrashCleanFinish(long totalCleared);
    }

    /**
     * Single slot: a new listener replaces the previous one.
     */
    public void addDeleteFinishListener(OnTrashCleanFinishListener listener) {
        this.cleanFinishListener = listener;
    }

    /**
     * 过滤系统缓存
     */
    private void removeSystemCache(TrashCategory category) {
        if (category == null || category.trashInfoList == null || category.trashInfoList.size() == 0) {
            return;
        }
        for (int i = 0; i < category.trashInfoList.size(); i++) {
            TrashInfo trashInfo = category.trashInfoList.get(i);
            // Entries described as system cache, or with an empty package name, are removed in
            // place from the category's own list.
            if ("系统缓存".equals(trashInfo.desc) || StringUtil.isEmpty(trashInfo.packageName)) {
                category.trashInfoList.remove(i);
                // Stepping back re-checks the slot the next entry shifted into. Example: [sys,
                // sys, app]: at i=0 the first entry is removed and i becomes -1, then 0; the
                // second is removed the same way; the app entry stays at 0.
                i--;
            }
        }
    }

    /**
     * Callbacks are unregistered before destroy only when the last holder releases. Destroy still
     * defers SDK teardown while other holders remain.
     */
    public void onDestroy() {
        HarwkinLogUtil.info("DeepCleanHelper", "onDestroy");
        synchronized (DeepCleanHelper.class) {
            // This check and destroy run under the same class lock as getInstance, so no holder
            // can be added between them.
            if (callCount <= 1) {
                unregisterCallback(scanCallback, clearCallback);
            }
            destroy("DeepCleanHelper");
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public void startScan() {
        if (!scanning) {
            scanning = true;
            HarwkinLogUtil.info("DeepCleanHelper", "scan");
            // Results arrive only through scanCallback; nothing is returned here.
            scan();
        }
    }

    public void startClear() {
        // Reset before clearing so the total covers only this run.
        totalCleared = 0;
        List<TrashInfo> list = getClearList();

        HarwkinLogUtil.info("DeepCleanHelper", "clear#--" + list.size());
        for (TrashInfo info : list) {
            HarwkinLogUtil.info("DeepCleanHelper", "clear#--" + info.desc + "-" + info.size);
        }
        // Acts on the SDK's current selection; progress and the finish arrive in clearCallback.
        clear();
    }

    public void addListener(String key, OnTrashScanFinishListener listener) {
        scanListeners.put(key, listener);
    }

    public void removeListener(String key) {
        scanListeners.remove(key);
    }
}
