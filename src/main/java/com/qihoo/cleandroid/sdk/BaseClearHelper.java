/*
 * Runs a junk scan on a background thread, collects each found item into per-category lists, lets
 * screens change the selection, and then deletes files or ends processes on a second background
 * thread. scan() starts runScan, which passes engine items through fromPathScan and toTrashInfo
 * into addResult and then adds running apps through scanProcesses; each step reports to the scan
 * callbacks through post. clear() hands a copy of the chosen items to runClear, which deletes
 * paths, batches process items for clearProcesses and drops cleared items through removeResult.
 * mStatus keeps a scan and a clear from overlapping, and mResults, locked on itself, is shared by
 * the worker threads and the screen-facing methods.
 */
package com.qihoo.cleandroid.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.SparseArray;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.plugins.IApkScanProcess;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import clear.sdk.ApkChecker;
import clear.sdk.AppEnvironment;
import clear.sdk.BaseTask;
import clear.sdk.ClearCore;
import clear.sdk.JunkItem;
import clear.sdk.ProcessCleaner;
import clear.sdk.ScanListener;
import clear.sdk.ScanTask;
import clear.sdk.StorageInfo;

/**
 * The IClear implementation: scans junk through the licensed core (ClearCore.instance; without
 * it a scan ends at once with nothing found), keeps the results per category, tracks the user's
 * selection and clears (deletes files, ends processes). Several screens may register callbacks;
 * each is called through its own Handler (clear callbacks fan out through CallbackDispatcher).
 */
public abstract class BaseClearHelper implements IClear {

    /**
     * Log tag given by the subclass; it is also the prefix of the worker thread names, e.g.
     * "TrashClearSDKHelper-scan".
     */
    protected final String TAG;
    protected final Context mContext;

    /**
     * Scan mode handed to the engine task as is; it is 11 until setScanParams changes it.
     */
    private int mScanMode = 11;
    /**
     * Categories to scan; when null, runScan still reports end totals for all six categories from
     * 31 to 36.
     */
    private int[] mScanTypes;
    /** Scan callbacks with the Handler each is called through (null: called directly). */
    private final List<Object[]> mScanCallbacks = new ArrayList<Object[]>();
    /**
     * Not final: destroy swaps in a new dispatcher, which drops every registered clear callback at
     * once.
     */
    private CallbackDispatcher mClearDispatcher = new CallbackDispatcher();
    /**
     * Volatile because the scan and clear threads set it while screen threads read it; scan() and
     * clear() check it so the two never overlap.
     */
    private volatile int mStatus = STATUS_IDLE;
    /**
     * Set by cancelScan and reset by each new scan; runScan checks it between its steps.
     */
    private volatile boolean mCancelled;
    /**
     * Checked by runClear before each item and before the process batch.
     */
    private volatile boolean mClearCancelled;
    /**
     * The engine task while it runs, so cancelScan can stop it; null between scans.
     */
    private volatile BaseTask mRunningTask;
    /**
     * Thread of the current scan. A scan thread that finds itself replaced stops reporting, so an
     * old scan (after destroy reset the status and a new scan began) never mixes its items into
     * the new results.
     */
    private volatile Thread mScanThread;
    /**
     * Found items keyed by the value of categoryOf; this object is also the lock for mTotalSize
     * and mTotalChecked.
     */
    private final SparseArray<ArrayList<TrashInfo>> mResults = new SparseArray<ArrayList<TrashInfo>>();
    /**
     * Running sums over all found items, and over those selected and not whitelisted when found;
     * each scan resets both.
     */
    private long mTotalSize;
    private long mTotalChecked;

    public BaseClearHelper(Context context, String tag) {
        // Keeps the application context when there is one, so a helper that outlives a screen
        // holds no screen's context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TAG = tag;
        // init() runs from this constructor, before a subclass's own field initializers, so a
        // subclass must not rely on its fields there.
        init();
    }

    public abstract void init();

    /** True when the running apps (31) belong to this helper's scan. */
    public abstract boolean isContainProcess();

    /**
     * Categories this helper shows, each built from the current results.
     */
    public abstract List<TrashCategory> getCategoryList();

    @Override
    public void setScanParams(int mode, int[] types) {
        mScanMode = mode;
        mScanTypes = types;
    }

    /**
     * Adds the callbacks (each listener once); they are called through handler, the clear callback
     * on the calling thread's looper when handler is null.
     */
    @Override
    public void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler) {
        if (scanCallback != null) {
            synchronized (mScanCallbacks) {
                // Removing first keeps a listener in the list at most once; registering it again
                // only replaces its handler.
                removeScanCallback(scanCallback);
                mScanCallbacks.add(new Object[]{scanCallback, handler});
            }
        }
        if (clearCallback != null) {
            mClearDispatcher.addCallback(clearCallback, handler);
        }
    }

    @Override
    public void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback) {
        if (scanCallback != null) {
            synchronized (mScanCallbacks) {
                removeScanCallback(scanCallback);
            }
        }
        if (clearCallback != null) {
            mClearDispatcher.removeCallback(clearCallback);
        }
    }

    /**
     * Matches by identity and removes every entry for the listener; callers hold the
     * mScanCallbacks lock.
     */
    private void removeScanCallback(ICallbackScan scanCallback) {
        for (Iterator<Object[]> it = mScanCallbacks.iterator(); it.hasNext(); ) {
            if (it.next()[0] == scanCallback) {
                it.remove();
            }
        }
    }

    private boolean wants(int type) {
        return BaseTask.containsCategory(mScanTypes, type);
    }

    @Override
    public synchronized void scan() {
        // Synchronized together with clear(), so a scan and a clear can't both pass the status
        // check; a call while scanning or clearing is ignored and posts no callback.
        if (mStatus == STATUS_SCANNING || mStatus == STATUS_CLEARING) {
            return;
        }
        mStatus = STATUS_SCANNING;
        mCancelled = false;
        // Results and totals are reset before onStart is posted, so a screen that reads them on
        // start sees an empty scan.
        synchronized (mResults) {
            mResults.clear();
            mTotalSize = 0;
            mTotalChecked = 0;
        }
        // The core is read once and passed to the thread, so the whole scan uses one instance.
        final ClearCore core = ClearCore.instance;
        postScanStart();
        if (core == null) {
            // not licensed: the engine can't be reached, the scan ends with nothing found
            mStatus = STATUS_IDLE;
            postScanEnd(false);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runScan(core);
            }
        }, TAG + "-scan");
        // Set before start, so the new thread already finds itself as the current scan.
        mScanThread = thread;
        thread.start();
    }

    /**
     * Runs on the scan thread: the engine file scan first (only when a category from 32 to 36 is
     * wanted), then the running apps, then one total per category and the end callback. After each
     * long step it returns silently if a newer scan has replaced it.
     */
    private void runScan(ClearCore core) {
        // Storage roots that fromPathScan resolves the engine's relative paths against.
        final List<String> roots = new StorageInfo(mContext).getPaths();
        final Thread self = Thread.currentThread();
        ScanListener listener = new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItemFound(JunkItem item) {
                // Items that reach a replaced scan are dropped.
                if (self != mScanThread) {
                    return;
                }
                // the scan task has applied the user's skip list
                if (item.kind != 36 && (item.status == 321 || item.status == 323 || item.status == 33
                        || item.status == 368)) {
                    // Items of the path rule scan carry their category and totals in other fields;
                    // fromPathScan rewrites them in place before conversion.
                    fromPathScan(item, roots);
                }
                addResult(toTrashInfo(item));
            }

            @Override
            public void onProgress(int currentProgress, int maxProgress, String currentPath) {
                postProgress(currentProgress, maxProgress, currentPath);
            }

            @Override
            public void onTypeFinished(int status) {
            }

            @Override
            public void onFinish(int status) {
            }
        };
        if (!mCancelled && self == mScanThread && (wants(32) || wants(33) || wants(34) || wants(35) || wants(36))) {
            ScanTask task = core.newScanTask();
            task.setup(mScanMode, mScanTypes, listener);
            // Published before the task starts, so cancelScan can reach it.
            mRunningTask = task;
            task.scan();
        }
        // A scan replaced while the engine ran leaves mRunningTask and the status to the newer
        // scan.
        if (self != mScanThread) {
            return;
        }
        mRunningTask = null;
        // Running apps are added only by helpers that include them (isContainProcess) and only
        // when category 31 is wanted.
        if (!mCancelled && isContainProcess() && wants(31)) {
            scanProcesses(core);
        }
        if (self != mScanThread) {
            return;
        }
        // Every requested category gets an end callback, including one that found nothing, which
        // reports size 0 and count 0.
        int[] cates = mScanTypes != null ? mScanTypes : new int[]{31, 32, 33, 34, 35, 36};
        for (int cate : cates) {
            long[] sc = totals(cate);
            postSingleTaskEnd(cate, sc[0], sc[1]);
        }
        // A cancelled scan goes back to idle, so isScanFinished stays false and its partial
        // results are not marked as scanned.
        mStatus = mCancelled ? STATUS_IDLE : STATUS_SCANNED;
        postScanEnd(mCancelled);
    }

    /**
     * Lists running apps through the core's process manager and adds each one as a category 31
     * item; the process whitelist decides isInWhiteList, and a whitelisted app is never
     * preselected.
     */
    private void scanProcesses(ClearCore core) {
        Set<String> whitelisted = new HashSet<String>();
        for (WhitelistInfo w : core.newWhitelist(IWhitelist.TYPE_PROCESS).getWhitelist()) {
            whitelisted.add(w.packageName);
        }
        PackageManager pm = mContext.getPackageManager();
        List<AppPackageInfo> apps = core.getProcessClearManager().scanProcessesSync(2);
        for (AppPackageInfo app : apps) {
            // Checked per app, so a cancel or a newer scan stops the listing at once.
            if (mCancelled || Thread.currentThread() != mScanThread) {
                return;
            }
            // kept apps (system, the host itself) are not offered for clearing
            if (app.flag == 1 || app.flag == 6 || mContext.getPackageName().equals(app.packageName)) {
                continue;
            }
            TrashInfo info = new TrashInfo();
            info.type = 31;
            info.packageName = app.packageName;
            info.desc = SystemUtils.getAppName(app.packageName, pm);
            if (info.desc == null) {
                info.desc = app.packageName;
            }
            // Multiplied as a long, e.g. 2048 becomes 2097152.
            info.size = app.usedMemory * 1024L;
            // Counted as one process when the pid array is missing.
            info.count = app.pids != null ? app.pids.length : 1;
            info.clearType = app.flag == 2 ? 2 : 1;
            info.isInWhiteList = whitelisted.contains(app.packageName);
            info.isSelected = app.userSelection == 1 && !info.isInWhiteList;
            // The whole AppPackageInfo travels with the item in its bundle under "processInfo".
            info.bundle.putParcelable("processInfo", app);
            addResult(info);
        }
    }

    /**
     * An item of the rule path scan: its category from status (368 system logs, 33 leftovers of
     * removed apps, else app junk), its totals from createdTime (bytes) and modifiedTime (files),
     * and its folders, relative to the roots, as the paths found under them.
     */
    private static void fromPathScan(JunkItem item, List<String> roots) {
        item.kind = item.status == 368 ? 36 : item.status == 33 ? 33 : 32;
        item.size = item.createdTime;
        item.count = (int) item.modifiedTime;
        if (item.owner == null) {
            item.owner = item.matchPath;
        }
        ArrayList<String> rels = new ArrayList<String>();
        // Paths come from the children when there are any, else from the item itself; a part's
        // subPaths list wins over its single relativePath.
        List<JunkItem> parts = item.children != null && !item.children.isEmpty()
                ? item.children : java.util.Collections.singletonList(item);
        for (JunkItem part : parts) {
            if (part.subPaths != null) {
                rels.addAll(part.subPaths);
            } else if (part.relativePath != null) {
                rels.add(part.relativePath);
            }
        }
        ArrayList<String> paths = new ArrayList<String>();
        // Each relative path is tried under every root and kept only where it exists, and only
        // once. E.g. "a/cache" with roots /r1 and /r2, existing under both, gives /r1/a/cache and
        // /r2/a/cache; a path found under no root is dropped, so an item can end with an empty
        // list.
        for (String rel : rels) {
            for (String root : roots) {
                String abs = new File(root, rel).getAbsolutePath();
                if (new File(abs).exists() && !paths.contains(abs)) {
                    paths.add(abs);
                }
            }
        }
        // subPaths now holds absolute paths, which toTrashInfo turns into child items.
        item.subPaths = paths;
    }

    /** Turns an engine item into the screen's TrashInfo (category = item.kind). */
    private TrashInfo toTrashInfo(JunkItem item) {
        TrashInfo info = new TrashInfo();
        info.desc = item.label;
        info.size = item.size;
        info.count = item.count;
        info.isInWhiteList = item.skipped;
        // The category is kept in the bundle because for kind 36 the type becomes the status code,
        // and categoryOf reads the category back from here.
        info.bundle.putInt("category", item.kind);
        switch (item.kind) {
            case 34:
                info.type = 34;
                info.path = item.matchPath;
                info.bundle.putInt("apkIconID", 0);
                // The plugin, when one is registered, processes the item before its selection is
                // decided from dataType.
                Object plugin = AppEnvironment.getInstance().queryPlugin(IApkScanProcess.class);
                if (plugin instanceof IApkScanProcess) {
                    ((IApkScanProcess) plugin).process(info);
                }
                // copies of installed apps, old and broken files go by default
                info.isSelected = info.dataType >= 1 && info.dataType <= 4 && !item.skipped;
                info.clearType = info.isSelected ? 2 : 1;
                break;
            case 35:
                // These items always start unselected, with clearType 1.
                info.type = 35;
                info.path = item.matchPath;
                info.isSelected = false;
                info.clearType = 1;
                break;
            default:
                // A kind 36 item takes its status as type, e.g. 368, while its bundled category
                // stays 36.
                info.type = item.kind == 36 ? item.status : item.kind;
                info.packageName = item.owner;
                info.isSelected = item.enabled;
                info.clearType = item.enabled ? 2 : 1;
                if (item.subPaths != null && !item.subPaths.isEmpty()) {
                    info.path = item.subPaths.get(0);
                    // One child per folder, each sized on its own through ApkChecker.sizeOf and
                    // starting with the parent's selection and whitelist state; the parent's own
                    // path is the first folder.
                    ArrayList<TrashInfo> children = new ArrayList<TrashInfo>();
                    for (String p : item.subPaths) {
                        TrashInfo child = new TrashInfo();
                        child.type = info.type;
                        child.packageName = item.owner;
                        child.path = p;
                        File f = new File(p);
                        child.desc = f.getName();
                        child.size = ApkChecker.sizeOf(f)[0];
                        child.count = 1;
                        child.isSelected = info.isSelected;
                        child.isInWhiteList = info.isInWhiteList;
                        children.add(child);
                    }
                    info.bundle.putParcelableArrayList("subList", children);
                } else {
                    info.path = item.relativePath;
                }
                break;
        }
        return info;
    }

    /**
     * Types 31, 32, 34 and 35 are their own category; any other type takes the bundled category,
     * defaulting to 36. E.g. a leftover item of type 33 gets 33 from the bundle, and an item of
     * type 368 gets 36.
     */
    private static int categoryOf(TrashInfo info) {
        if (info.type == 31 || info.type == 32 || info.type == 34 || info.type == 35) {
            return info.type;
        }
        return info.bundle.getInt("category", 36);
    }

    /**
     * Stores the item and reads the category totals and overall sums under the lock, then posts
     * them with the item only after the lock is released, so callbacks never run while it is held.
     */
    private void addResult(TrashInfo info) {
        int cate = categoryOf(info);
        long cateSize;
        long cateCount;
        long total;
        long checked;
        synchronized (mResults) {
            ArrayList<TrashInfo> list = mResults.get(cate);
            if (list == null) {
                list = new ArrayList<TrashInfo>();
                mResults.put(cate, list);
            }
            list.add(info);
            mTotalSize += info.size;
            if (info.isSelected && !info.isInWhiteList) {
                mTotalChecked += info.size;
            }
            long[] sc = totalsLocked(cate);
            cateSize = sc[0];
            cateCount = sc[1];
            total = mTotalSize;
            checked = mTotalChecked;
        }
        postFoundJunk(cate, cateSize, cateCount, total, checked, info);
    }

    private long[] totals(int cate) {
        synchronized (mResults) {
            return totalsLocked(cate);
        }
    }

    /**
     * Returns {size sum, item count} for a category, or {0, 0} when it has no list; the caller
     * must hold mResults. E.g. items of 10 and 30 bytes give {40, 2}.
     */
    private long[] totalsLocked(int cate) {
        long[] r = new long[2];
        ArrayList<TrashInfo> list = mResults.get(cate);
        if (list != null) {
            for (TrashInfo t : list) {
                r[0] += t.size;
            }
            r[1] = list.size();
        }
        return r;
    }

    @Override
    public void cancelScan() {
        // Only flags the cancel and stops the running parts; onAllTaskEnd(true) is posted later by
        // the scan thread, not here.
        mCancelled = true;
        BaseTask task = mRunningTask;
        if (task != null) {
            task.cancel();
        }
        ClearCore core = ClearCore.instance;
        // The process manager is told only while scanning, and only by helpers that scan
        // processes.
        if (core != null && mStatus == STATUS_SCANNING && isContainProcess()) {
            core.getProcessClearManager().cancelScan();
        }
    }

    @Override
    public boolean isScanFinished() {
        // Idle after a cancel counts as not finished.
        return mStatus == STATUS_SCANNED || mStatus == STATUS_CLEARED;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public TrashCategory getTrashCategory(int mode, int type) {
        // The list is copied under the lock, but its TrashInfo objects are the ones held in the
        // results, so toggling them changes the helper's selection. isSelectedAll is true only for
        // a non-empty category whose every item is selected and not whitelisted: three selected
        // items, one of them whitelisted, give selectedCount 2 and false.
        TrashCategory category = new TrashCategory(type);
        synchronized (mResults) {
            ArrayList<TrashInfo> list = mResults.get(type);
            category.trashInfoList = list == null ? new ArrayList<TrashInfo>() : new ArrayList<TrashInfo>(list);
        }
        category.count = category.trashInfoList.size();
        boolean all = category.count > 0;
        for (TrashInfo t : category.trashInfoList) {
            category.size += t.size;
            if (t.isSelected && !t.isInWhiteList) {
                category.selectedSize += t.size;
                category.selectedCount++;
            } else {
                all = false;
            }
        }
        category.isSelectedAll = all;
        return category;
    }

    @Override
    public void onCheckedChanged(TrashInfo trashInfo) {
        if (trashInfo == null) {
            return;
        }
        // The lock is reentrant, so onCheckedChanged(TrashCategory) can call this while already
        // holding it.
        synchronized (mResults) {
            trashInfo.isSelected = !trashInfo.isSelected;
            ArrayList<TrashInfo> children = trashInfo.bundle.getParcelableArrayList("subList");
            if (children != null) {
                for (TrashInfo c : children) {
                    c.isSelected = trashInfo.isSelected;
                }
            }
            // a child: its parent is selected while any of its children is
            TrashInfo parent = findParent(trashInfo);
            if (parent != null) {
                boolean any = false;
                for (TrashInfo c : parent.bundle.<TrashInfo>getParcelableArrayList("subList")) {
                    any |= c.isSelected;
                }
                parent.isSelected = any;
            }
        }
    }

    /**
     * Linear search over every result; the caller holds mResults.
     */
    private TrashInfo findParent(TrashInfo child) {
        for (int i = 0; i < mResults.size(); i++) {
            for (TrashInfo t : mResults.valueAt(i)) {
                ArrayList<TrashInfo> children = t.bundle.getParcelableArrayList("subList");
                if (children != null && children.contains(child)) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(TrashCategory category) {
        if (category == null) {
            return;
        }
        // The target is the opposite of the state the screen last showed; only items not already
        // at it are flipped, so each one ends at select, and children follow through the
        // single-item toggle.
        boolean select = !category.isSelectedAll;
        synchronized (mResults) {
            ArrayList<TrashInfo> list = mResults.get(category.type);
            if (list != null) {
                for (TrashInfo t : list) {
                    if (t.isSelected != select) {
                        onCheckedChanged(t);
                    }
                }
            }
        }
        category.isSelectedAll = select;
    }

    @Override
    public List<TrashInfo> getClearList() {
        ArrayList<TrashInfo> list = new ArrayList<TrashInfo>();
        synchronized (mResults) {
            for (int i = 0; i < mResults.size(); i++) {
                for (TrashInfo t : mResults.valueAt(i)) {
                    if (t.isSelected && !t.isInWhiteList) {
                        list.add(t);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void clear() {
        clear(getClearList());
    }

    @Override
    public synchronized void clear(final List<TrashInfo> list) {
        // Refused while a scan or another clear runs, with no callback; with no core or no list,
        // onStart and onFinish(false) are posted and the status is left as it was.
        if (mStatus == STATUS_SCANNING || mStatus == STATUS_CLEARING) {
            return;
        }
        final ClearCore core = ClearCore.instance;
        postClearStart();
        if (core == null || list == null) {
            postClearEnd(false);
            return;
        }
        mStatus = STATUS_CLEARING;
        mClearCancelled = false;
        // A copy, so the caller may change its own list while the clear runs.
        final ArrayList<TrashInfo> items = new ArrayList<TrashInfo>(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runClear(core, items);
            }
        }, TAG + "-clear").start();
    }

    /**
     * Deletes file items in order, posting progress after each one whether or not the delete
     * worked, and gathers process items into one batch at the end, whose progress counts on from
     * the same index. A cancel stops before the next item and skips the batch, and the end
     * callback then reports failure.
     */
    private void runClear(ClearCore core, List<TrashInfo> items) {
        int total = items.size();
        int index = 0;
        ArrayList<String> packages = new ArrayList<String>();
        ArrayList<TrashInfo> processItems = new ArrayList<TrashInfo>();
        for (TrashInfo t : items) {
            if (mClearCancelled) {
                break;
            }
            if (t.type == 31) {
                if (t.packageName != null) {
                    packages.add(t.packageName);
                    processItems.add(t);
                }
                continue;
            }
            ArrayList<TrashInfo> children = t.bundle.getParcelableArrayList("subList");
            // Only selected, non-whitelisted children are deleted, and each deleted one leaves the
            // subList; the parent leaves the results only when no child is left. E.g. three
            // children with two selected and deleted keep the parent with one child.
            if (children != null) {
                for (Iterator<TrashInfo> it = children.iterator(); it.hasNext(); ) {
                    TrashInfo c = it.next();
                    if (c.isSelected && !c.isInWhiteList && core.deletePath(c.path)) {
                        it.remove();
                    }
                }
                if (children.isEmpty()) {
                    removeResult(t);
                }
            } else if (core.deletePath(t.path)) {
                removeResult(t);
            }
            postClearProgress(++index, total, t);
        }
        if (!packages.isEmpty() && !mClearCancelled) {
            index = clearProcesses(core, packages, processItems, index, total);
        }
        // Set even after a cancel; the flag passed to onFinish tells the two cases apart.
        mStatus = STATUS_CLEARED;
        postClearEnd(!mClearCancelled);
    }

    /**
     * Starts the process clear, then waits up to 30 seconds for its end callback; packages
     * reported through onProgress by then are removed from the results, each with one progress
     * post. Returns the advanced index.
     */
    private int clearProcesses(ClearCore core, List<String> packages, final List<TrashInfo> processItems,
                               int index, final int total) {
        final CountDownLatch done = new CountDownLatch(1);
        // Guarded by its own lock because onProgress may arrive on another thread while this one
        // reads the list.
        final ArrayList<String> killed = new ArrayList<String>();
        core.getProcessClearManager().clearProcesses(packages, 2, new ProcessCleaner.ClearCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(int errorCode) {
                done.countDown();
            }

            @Override
            public void onProgress(int count, int all, String apkName, int memSaved) {
                synchronized (killed) {
                    killed.add(apkName);
                }
            }
        });
        com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper.recordClear(mContext);
        try {
            // On timeout or interrupt the wait ends early, and only the packages reported so far
            // are removed.
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // report what was done
        }
        synchronized (killed) {
            for (TrashInfo t : processItems) {
                if (killed.contains(t.packageName)) {
                    removeResult(t);
                    postClearProgress(++index, total, t);
                }
            }
        }
        return index;
    }

    /**
     * Removes by equals from the item's category list; a missing list or item leaves the results
     * unchanged.
     */
    private void removeResult(TrashInfo t) {
        synchronized (mResults) {
            ArrayList<TrashInfo> list = mResults.get(categoryOf(t));
            if (list != null) {
                list.remove(t);
            }
        }
    }

    /** Stops a running clear after the item being deleted. */
    public void cancelClear() {
        mClearCancelled = true;
        ClearCore core = ClearCore.instance;
        // The process manager is asked to stop only while a clear runs.
        if (core != null && mStatus == STATUS_CLEARING) {
            core.getProcessClearManager().cancelClear();
        }
    }

    @Override
    public boolean destroy(String caller) {
        // Resetting to idle lets a new scan start at once; that scan replaces mScanThread, which
        // makes any old scan thread stop reporting.
        cancelScan();
        synchronized (mResults) {
            mResults.clear();
        }
        synchronized (mScanCallbacks) {
            mScanCallbacks.clear();
        }
        mClearDispatcher = new CallbackDispatcher();
        mStatus = STATUS_IDLE;
        return true;
    }

    // ---- callbacks: scan ones through their handlers, clear ones through the dispatcher ----

    private interface ScanCall {
        void call(ICallbackScan cb);
    }

    /**
     * Copies the list under the lock and calls outside it, so a callback may register or
     * unregister without deadlock or a concurrent change. With a handler the call is queued on its
     * looper; without one it runs at once on the posting thread, the scan thread for most events.
     */
    private void post(final ScanCall call) {
        List<Object[]> entries;
        synchronized (mScanCallbacks) {
            entries = new ArrayList<Object[]>(mScanCallbacks);
        }
        for (Object[] entry : entries) {
            final ICallbackScan cb = (ICallbackScan) entry[0];
            Handler h = (Handler) entry[1];
            if (h != null) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        call.call(cb);
                    }
                });
            } else {
                call.call(cb);
            }
        }
    }

    private void postScanStart() {
        post(new ScanCall() {
            @Override
            public void call(ICallbackScan cb) {
                cb.onStart();
            }
        });
    }

    private void postProgress(final int progress, final int max, final String path) {
        post(new ScanCall() {
            @Override
            public void call(ICallbackScan cb) {
                cb.onProgressUpdate(progress, max, path);
            }
        });
    }

    private void postFoundJunk(final int cate, final long cateSize, final long cateCount, final long total,
                               final long checked, final TrashInfo info) {
        post(new ScanCall() {
            @Override
            public void call(ICallbackScan cb) {
                // Each found item is reported twice: with its category's totals, then with the
                // overall size and selected size.
                cb.onFoundJunk(cate, cateSize, cateCount, info);
                cb.onFoundJunk(total, checked, info);
            }
        });
    }

    private void postSingleTaskEnd(final int cate, final long size, final long count) {
        post(new ScanCall() {
            @Override
            public void call(ICallbackScan cb) {
                cb.onSingleTaskEnd(cate, size, count);
            }
        });
    }

    private void postScanEnd(final boolean cancelled) {
        post(new ScanCall() {
            @Override
            public void call(ICallbackScan cb) {
                cb.onAllTaskEnd(cancelled);
            }
        });
    }

    private void postClearStart() {
        mClearDispatcher.onStart();
    }

    private void postClearProgress(int progress, int max, TrashInfo info) {
        mClearDispatcher.onProgressUpdate(progress, max, info);
    }

    private void postClearEnd(boolean success) {
        mClearDispatcher.onFinish(success);
    }
}
