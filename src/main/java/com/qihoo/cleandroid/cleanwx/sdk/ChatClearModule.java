/*
 * Each instance serves one module type and keeps its per-category item lists and CategoryInfo
 * objects between calls. scanAsync fills all 13 lists in one worker pass, and queryAsync fills one
 * list that is missing. The select methods flip TrashInfo.isChecked and re-sum sizes; the delete
 * methods collect checked items, delete their files on the worker and strip them from every list.
 * The worker only reads files and builds new lists, while items and categories are written in
 * main-thread posts. destroyDelay schedules CleanWXSDK.release, which a later getClearModule
 * cancels.
 */
package com.qihoo.cleandroid.cleanwx.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Clean module over the app's folders on external storage. It sorts the files into 13 categories
 * with ids 0..12, sizes and dates each file (TrashInfo.time in seconds since the epoch) and deletes
 * the selected ones. File work runs on a worker thread; state changes and callbacks happen on the
 * main thread.
 */
class ChatClearModule implements IClearModule {
    /**
     * Must equal the row count of both path tables and both name tables, since the constructor and
     * the scan loops index them 0..12.
     */
    static final int CATEGORY_COUNT = 13;

    /** Folders per category id, relative to external storage; "*" stands for any one folder. */
    private static final String[][] WX_PATHS = {
            {"tencent/MicroMsg/xlog", "tencent/MicroMsg/crash", "tencent/MicroMsg/*/locallog"},
            {"tencent/MicroMsg/*/sns"},
            {"tencent/MicroMsg/*/cache"},
            {"tencent/MicroMsg/*/openapi"},
            {"tencent/MicroMsg/*/emoji"},
            {"tencent/MicroMsg/*/voice"},
            {"tencent/MicroMsg/*/image2"},
            {"tencent/MicroMsg/*/video"},
            {"tencent/MicroMsg/appbrand", "tencent/MicroMsg/*/appbrand"},
            {"tencent/MicroMsg/*/avatar"},
            {"tencent/MicroMsg/*/voice2"},
            {"tencent/MicroMsg/WeiXin"},
            {"tencent/MicroMsg/Download"},
    };
    /**
     * Display names by category id, in the same order as WX_PATHS; the constructor also uses each
     * name as the category summary.
     */
    private static final String[] WX_NAMES = {
            "微信无用文件", "朋友圈缓存", "微信缓存", "应用缓存", "表情缓存", "语音缓存", "聊天图片",
            "聊天视频", "小程序", "无用图片", "聊天语音", "拍摄与保存", "聊天文件"};

    /**
     * Same 13 rows as WX_PATHS, so a category id means the same kind of data for either type. Here
     * only row 10 uses a wildcard.
     */
    private static final String[][] QQ_PATHS = {
            {"tencent/MobileQQ/log", "tencent/msflogs"},
            {"tencent/MobileQQ/qzone"},
            {"tencent/MobileQQ/diskcache"},
            {"tencent/MobileQQ/qbiz"},
            {"tencent/MobileQQ/.emotionsm"},
            {"tencent/MobileQQ/qqmusic"},
            {"tencent/MobileQQ/chatpic"},
            {"tencent/MobileQQ/shortvideo"},
            {"tencent/MobileQQ/mini"},
            {"tencent/MobileQQ/head"},
            {"tencent/MobileQQ/*/ptt"},
            {"tencent/QQ_Images"},
            {"tencent/QQfile_recv"},
    };
    private static final String[] QQ_NAMES = {
            "QQ无用文件", "空间缓存", "QQ缓存", "应用缓存", "表情缓存", "音乐缓存", "聊天图片",
            "聊天视频", "小程序", "头像缓存", "聊天语音", "拍摄与保存", "接收文件"};

    private final Context context;
    private final int type;
    /**
     * Every callback and every state change is posted to the main looper, whichever thread called
     * the public method.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One daemon worker for all modules, so a released module never refuses work. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "cleanwx-worker");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Kept in one field so that destroyDelay and cancelDestroy can remove exactly this pending
     * post.
     */
    private final Runnable destroyTask = new Runnable() {
        @Override
        public void run() {
            CleanWXSDK.release(ChatClearModule.this);
        }
    };

    /** The module's categories by id, kept across scans (the objects the scan hands out). */
    private final CategoryInfo[] categories = new CategoryInfo[CATEGORY_COUNT];
    /** Items per category id; null until that category was scanned. */
    private final Map<Integer, List<TrashInfo>> items = new ConcurrentHashMap<>();

    ChatClearModule(Context context, int type) {
        this.context = context;
        this.type = type;
        // Any type other than TYPE_QQ gets the WeChat names; paths() makes the same choice for
        // folders.
        String[] names = type == CleanWXSDK.TYPE_QQ ? QQ_NAMES : WX_NAMES;
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            CategoryInfo info = new CategoryInfo();
            info.id = i;
            info.name = names[i];
            info.summary = names[i];
            categories[i] = info;
        }
    }

    int getType() {
        return type;
    }

    void cancelDestroy() {
        mainHandler.removeCallbacks(destroyTask);
    }

    private String[][] paths() {
        return type == CleanWXSDK.TYPE_QQ ? QQ_PATHS : WX_PATHS;
    }

    /** Walks the folders of one category (worker thread). */
    private List<TrashInfo> scanCategory(int id) {
        List<TrashInfo> result = new ArrayList<>();
        // Paths are resolved from the external storage root on every call, so each scan sees the
        // folders as they are at that moment.
        File root = Environment.getExternalStorageDirectory();
        for (String path : paths()[id]) {
            List<File> dirs = new ArrayList<>();
            dirs.add(root);
            for (String part : path.split("/")) {
                List<File> next = new ArrayList<>();
                for (File dir : dirs) {
                    if ("*".equals(part)) {
                        // listFiles returns null for an unreadable folder, which then adds no
                        // children.
                        File[] subs = dir.listFiles();
                        if (subs != null) {
                            for (File sub : subs) {
                                if (sub.isDirectory()) {
                                    next.add(sub);
                                }
                            }
                        }
                    } else {
                        File sub = new File(dir, part);
                        if (sub.isDirectory()) {
                            next.add(sub);
                        }
                    }
                }
                dirs = next;
            }
            for (File dir : dirs) {
                collect(dir, result);
            }
        }
        return result;
    }

    /**
     * Depth-first over the whole tree below dir, so files in nested folders belong to the category
     * as well.
     */
    private void collect(File dir, List<TrashInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else {
                TrashInfo trash = new TrashInfo();
                // id is the list position at insertion time, counting 0, 1, 2 within one category
                // and starting again in each category. Once deletes remove entries, ids no longer
                // match positions.
                trash.id = out.size();
                trash.path = file.getAbsolutePath();
                trash.size = file.length();
                // lastModified is in milliseconds, so dividing by 1000 gives seconds; it is 0 when
                // the file cannot be read.
                trash.time = file.lastModified() / 1000;
                out.add(trash);
            }
        }
    }

    /**
     * Recomputes the sizes of category id into the caller's object, or into the module's own when
     * the caller gives none (main thread). Another holder's object keeps its sizes.
     */
    private void refresh(int id, CategoryInfo callerInfo) {
        // When the caller passes its own object, only that object is updated and the module's copy
        // keeps its old sums, which is why delete refreshes both.
        CategoryInfo info = callerInfo != null ? callerInfo : categories[id];
        long total = 0;
        long selected = 0;
        // A category that was never scanned yields zero for both sums.
        List<TrashInfo> list = items.get(id);
        if (list != null) {
            for (TrashInfo trash : list) {
                total += trash.size;
                if (trash.isChecked) {
                    selected += trash.size;
                }
            }
        }
        info.totalSize = total;
        info.selectSize = selected;
        // scanComplete always comes from the module's own object, so a caller's copy reports
        // whether this module holds the list.
        info.scanComplete = categories[id].scanComplete;
    }

    @Override
    public void scanAsync(final IScanCallback callback) {
        // onStart is posted before the worker task is queued, so it reaches the callback ahead of
        // every onProgress, since those are posted later from the worker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Lists are gathered locally during the walk and handed to items only in the final
                // main-thread post, so selects and deletes made during a scan still work on the
                // previous lists.
                final List<List<TrashInfo>> found = new ArrayList<>();
                long scanned = 0;
                for (int id = 0; id < CATEGORY_COUNT; id++) {
                    List<TrashInfo> list = scanCategory(id);
                    found.add(list);
                    for (TrashInfo trash : list) {
                        scanned += trash.size;
                    }
                    // Integer percent after each category: 100/13 = 7 after id 0, 700/13 = 53
                    // after id 6, and exactly 100 after id 12.
                    final int progress = (id + 1) * 100 / CATEGORY_COUNT;
                    final long size = scanned;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The running byte total is passed as both scannedSize and
                                // cacheSize.
                                callback.onProgress(progress, size, size);
                            }
                        }
                    });
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<CategoryInfo> shown = new ArrayList<>();
                        long totalSize = 0;
                        long totalCount = 0;
                        for (int id = 0; id < CATEGORY_COUNT; id++) {
                            // Replaces each list wholesale, so checks made on items from an
                            // earlier scan are lost, and isSelectDefault is reset to match.
                            items.put(id, found.get(id));
                            categories[id].scanComplete = true;
                            categories[id].isSelectDefault = false;
                            refresh(id, null);
                            // An intercepted category is still stored and refreshed; it is only
                            // left out of shown and out of the totals passed to onFinish.
                            if (callback != null && callback.onInterceptCategory(categories[id])) {
                                continue;
                            }
                            shown.add(categories[id]);
                            totalSize += categories[id].totalSize;
                            totalCount += found.get(id).size();
                        }
                        if (callback != null) {
                            callback.onShowList(shown);
                            callback.onFinish(totalSize, totalCount);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void queryAsync(final CategoryInfo category, final IQueryCallback callback) {
        // category.id picks the list, and it is the caller's object, not the module's, that gets
        // refreshed in place.
        final int id = category.id;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(category);
                }
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A category not scanned yet by this module is scanned now.
                final List<TrashInfo> scanned = items.containsKey(id) ? null : scanCategory(id);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread: if a scan stored a list between the
                        // two checks, that list is kept and this one is dropped.
                        if (scanned != null && !items.containsKey(id)) {
                            items.put(id, scanned);
                            categories[id].scanComplete = true;
                        }
                        refresh(id, category);
                        if (callback != null) {
                            // A new ArrayList, so the caller can add or remove entries without
                            // touching the module's list. The TrashInfo objects are shared,
                            // though, so their isChecked flags are the module's.
                            callback.onFinish(category, new ArrayList<>(items.get(id)));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void selectCategory(CategoryInfo category, List<TrashInfo> trashList, boolean select) {
        // With a trashList, only those items change and the default flag is left alone; with null,
        // every stored item of the category is set.
        List<TrashInfo> list = trashList != null ? trashList : items.get(category.id);
        if (list != null) {
            for (TrashInfo trash : list) {
                trash.isChecked = select;
            }
        }
        if (trashList == null) {
            categories[category.id].isSelectDefault = select;
            category.isSelectDefault = select;
        }
        refresh(category.id, category);
    }

    @Override
    public void selectTrash(CategoryInfo category, TrashInfo trash, boolean select) {
        // The sums are taken from the module's stored list for category.id, so only an item that
        // is in that list changes them.
        trash.isChecked = select;
        refresh(category.id, category);
    }

    @Override
    public void deleteCategory(final CategoryInfo category, final List<TrashInfo> trashList, final IDeleteCallback callback) {
        // Only checked items are taken, and the selection is read now on the calling thread, not
        // later on the worker.
        List<TrashInfo> source = trashList != null ? trashList : items.get(category.id);
        final List<TrashInfo> chosen = new ArrayList<>();
        if (source != null) {
            for (TrashInfo trash : source) {
                if (trash.isChecked) {
                    chosen.add(trash);
                }
            }
        }
        delete(category, chosen, trashList, callback);
    }

    @Override
    public void deleteAll(IDeleteCallback callback) {
        List<TrashInfo> chosen = new ArrayList<>();
        // Walks every stored list, so categories never scanned or queried contribute nothing.
        for (List<TrashInfo> list : items.values()) {
            for (TrashInfo trash : list) {
                if (trash.isChecked) {
                    chosen.add(trash);
                }
            }
        }
        // With no category and no caller list, only the module's lists are updated, and both
        // callbacks receive null.
        delete(null, chosen, null, callback);
    }

    private void delete(final CategoryInfo category, final List<TrashInfo> chosen,
                        final List<TrashInfo> callerList, final IDeleteCallback callback) {
        // the caller reads its category right after asking: the chosen items count as gone
        if (category != null) {
            // Full sizes are subtracted before the worker starts: a 200-byte checked item in a
            // 500-byte category leaves totalSize at 300 at once. The refresh at the end replaces
            // these figures with sums of what is really left.
            for (TrashInfo trash : chosen) {
                category.totalSize -= trash.size;
                category.selectSize -= trash.size;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(category);
                }
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final List<TrashInfo> deleted = new ArrayList<>();
                long freed = 0;
                for (TrashInfo trash : chosen) {
                    File file = new File(trash.path);
                    // A file that is already gone counts as deleted and its size as freed. A file
                    // that exists but cannot be deleted stays in every list.
                    if (!file.exists() || file.delete()) {
                        deleted.add(trash);
                        freed += trash.size;
                    }
                }
                final long freedSize = freed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callerList != null) {
                            // The caller's list is pruned here so that it matches the module's
                            // lists after the delete.
                            callerList.removeAll(deleted);
                        }
                        for (int id = 0; id < CATEGORY_COUNT; id++) {
                            List<TrashInfo> list = items.get(id);
                            if (list != null && list.removeAll(deleted)) {
                                // Every category that lost items is re-summed into the module's
                                // object, or into the caller's object when it is the category
                                // being deleted; a delete-all thus updates every affected module
                                // object.
                                refresh(id, category != null && category.id == id ? category : null);
                            }
                        }
                        if (category != null) {
                            // Runs even when no list changed, so the figures set before the worker
                            // started are always replaced by real sums.
                            refresh(category.id, category);
                        }
                        if (callback != null) {
                            callback.onFinish(category, freedSize);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void destroyDelay(int delayMillis) {
        // Removing first keeps a single pending release: calling destroyDelay(5000) twice restarts
        // the 5000 ms wait instead of queueing two.
        mainHandler.removeCallbacks(destroyTask);
        mainHandler.postDelayed(destroyTask, delayMillis);
    }
}
