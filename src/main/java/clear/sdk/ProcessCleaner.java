/*
 * Finds running processes, groups them by package, decides from whitelist and per-package
 * configuration which of them may be cleared, reports each package through a callback, and kills
 * the processes of packages the caller picks. A full scan goes from scan to scanProcesses, which
 * lists processes, merges them per package, classifies each package, measures its memory and
 * notifies the listener; the resulting list is stored in processCache. clear then builds a queue
 * from that cache, and executeClearTask kills each entry, skipping foreground and whitelisted
 * packages. The clearing, cancelled and lastScanTime fields, plus the whitelistPackages set
 * (rebuilt before each kill pass), are shared by these paths.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class ProcessCleaner {
    private static final String TAG = ProcessCleaner.class.getSimpleName();
    private final Context context;
    private final ActivityManager activityManager;
    /**
     * Holds the package list from the latest full scan; scan replays it and buildQueue looks names
     * up in it, so a clear reuses the pids and memory measured during the scan.
     */
    private final ProcessCache processCache = new ProcessCache();

    /**
     * The same instance is handed to processClassifier in the constructor, so both read one set of
     * per-package config ints such as "killflag" and "super".
     */
    public PackageWhitelistCache configStore;
    private final ProcessClassifier processClassifier;
    private final ProcessKiller processKiller;
    private final IWhitelist whitelist;
    // 白名单包名缓存, 用于加速判断是否在白名单中
    private Set<String> whitelistPackages = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Set to true by clear and killPids, and reset to false only when scanProcesses starts; while
     * it is true, canUseCache refuses cached scan results.
     */
    public boolean clearing;
    public boolean stopped = false;
    /**
     * Polled on every iteration of executeClearTask; stop() is the only place in this class that
     * sets it to true.
     */
    private boolean cancelled = false;
    /**
     * Recorded with elapsedRealtime at the start of each clear run.
     */
    private long taskStartTime = 0L;
    private final long cacheTimeout = 20000L;

    /**
     * Passes a null callback; the callback argument of the two-argument constructor is not stored,
     * because clear and killPids each take their own callback.
     */
    public ProcessCleaner(Context context) {
        this(context, null);
    }

    public ProcessCleaner(Context context, ClearCallback callback) {
        this.context = context;
        activityManager = (ActivityManager) LineListReader.getSystemService(this.context, Context.ACTIVITY_SERVICE);
        configStore = PackageWhitelistCache.getInstance(context);

        processClassifier = new ProcessClassifier(context);
        // Shares the cleaner's configuration store so the classifier and applyKillFlag see the
        // same values.
        processClassifier.configStore = configStore;
        processKiller = new ProcessKiller(context);
        // The kill task is built from the application-wide settings object.
        processKiller.setKillTask(new KillTask(AppEnvironment.getInstance().getSettings()));

        // force load first
        if (processClassifier != null) {
            // Loads the classifier data during construction, so it is in place before the first
            // scan calls prepare and classify.
            processClassifier.load();
        }

        // 初始化 WhitelistManager
        whitelist = new WhitelistManager(this.context);
    }

    /**
     * Preloads configuration and flags with a false second argument, starts the MemoryUtils
     * singleton that queryPidMemory reads PSS values from, and refreshes the super-whitelist store
     * that notifyResult draws descriptions from.
     */
    public void init() {
        // configStore preload
        configStore.loadConfig(context, false);
        configStore.loadFlags(context, false);

        // memory utils
        MemoryUtils.getInstance(context).start();

        SuperWhitelistStore.getInstance(context).refresh();
    }

    /**
     * Repeats the configuration loads with a true second argument, flags before config, and
     * refreshes the super-whitelist store again; memory sampling is not restarted here.
     */
    public void reload() {
        // config store
        configStore.loadFlags(context, true);
        configStore.loadConfig(context, true);

        SuperWhitelistStore.getInstance(context).refresh();

    }

    /**
     * Wraps a ScanCallback: when a Handler is given, each notification is posted so it runs on
     * that handler's thread; otherwise it is called directly on the scanning thread. A null
     * callback turns every notification into a no-op.
     */
    public class ListenerDispatcher {
        private final Handler handler;
        private final ScanCallback callback;

        public ListenerDispatcher(Handler handler, ScanCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        private final void notifyStart() {
            if (null != callback) {
                if (null != handler) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }

                    });
                } else {
                    callback.onStart();
                }
            }
        }

        private final void notifyProgress(final int index, final int total, final String pkg) {
            if (null != callback) {
                if (null != handler) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            callback.onProgress(index, total, pkg);
                        }
                    });
                } else {
                    callback.onProgress(index, total, pkg);
                }
            }
        }

        /**
         * Description strings are written into info.bundle on the calling thread before any
         * posting, and even when the callback is null, so every reported info must carry a
         * non-null bundle.
         */
        private final void notifyResult(final AppPackageInfo info) {
            // 给每一个info的bundle添加上描述信息
            SuperWhitelistStore.AppDescription description =
                    SuperWhitelistStore.getInstance(context).getDescription(info.packageName);
            if (null != description) {
                info.bundle.putString("majorDesc", description.getMajorDesc());
                info.bundle.putString("minorDesc", description.getMinorDesc());
                info.bundle.putString("remarks", description.getRemarks(context)); // 备注信息
            }

            if (null != callback) {
                if (null != handler) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            callback.onResult(info);
                        }
                    });
                } else {
                    callback.onResult(info);
                }
            }
        }

        private final void notifyEnd(final int code) {
            if (null != callback) {
                if (null != handler) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            callback.onEnd(code);
                        }
                    });
                } else {
                    callback.onEnd(code);
                }
            }
        }

    }

    /**
     * Only mode 2 can reuse the cache. It does so when canUseCache holds, the last full scan
     * finished less than 20000 ms ago and the cache is not empty; it then replays the cached items
     * and returns without touching the cache. In every other case a full scan runs and replaces
     * the cache; a failed listing stores an empty list.
     */
    public void scan(Context context, int mode, ListenerDispatcher listener) {
        if (2 == mode) {
            if (canUseCache()) {
                // Math.abs keeps a clock moved backwards from looking like a fresh scan forever.
                // Example: last scan at 100000 ms and now 115000 ms gives a diff of 15000, which
                // is under 20000, so the cache is replayed.
                long diff = Math.abs(System.currentTimeMillis() - lastScanTime);

                // 缓存未过期时直接输出缓存结果
                if (diff < 20000L) {
                    ArrayList<AppPackageInfo> items = processCache.get();
                    int size = items.size();
                    if (size > 0) {
                        listener.notifyStart();
                        for (int i = 0; i < size; i++) {
                            AppPackageInfo info = items.get(i);
                            // Cached items are shared objects, so memory filled in here stays set
                            // on them for later clears.
                            fillMemory(info);
                            listener.notifyProgress(i, size, info.packageName);
                            // During replay, progress indices start at 0, and items still showing
                            // no memory after fillMemory are reported as progress but not as
                            // results.
                            if (info.usedMemory > 0 || mode == 6) {
                                listener.notifyResult(info);
                            }
                        }
                        listener.notifyEnd(0);
                        return;
                    }
                }
            } else {
                // When the cache is refused, the saving marker is cleared, so a later mode-2 scan
                // can use the cache again once clearing is also false.
                clearSavingFlag();
            }
        }

        ArrayList<AppPackageInfo> items = scanProcesses(context, mode, listener);
        processCache.set(items);
    }

    /**
     * Runs synchronously on the caller's thread. The callback receives onStart, then onProgress
     * for each killed package, then onEnd(0), or onEnd(1) if stop() interrupts the run.
     */
    public void clear(List<String> paths, boolean bSelfCompletion, int mode, ClearCallback callback) {
        ClearTask task = new ClearTask();

        task.selfCompleted = bSelfCompletion;
        task.mode = mode;
        task.scan = false;
        // The paths are matched against packageName in buildQueue, so they must be package names.
        task.queue = buildQueue(paths);

        runClearTask(task, callback);
    }

    /**
     * Takes pids as decimal strings. The list is edited in place, which removes whitelisted pids
     * from the caller's list, so it must support remove. clearing stays true until the next full
     * scan resets it.
     */
    public void killPids(List<String> s, boolean flag, int mode, ClearCallback clearcallback) {
        clearing = true;

        if (null != clearcallback) {
            clearcallback.onStart();
        }

        refreshWhitelist();

        // The whitelist set is refreshed just before this check, so the uid lookup sees current
        // entries.
        removeWhitelistedPids(this.context, s);

        for (String s2 : s) {
            processKiller.killPid(s2);
        }

        if (null != clearcallback) {
            clearcallback.onEnd(0);
        }
    }

    // ---------------------------------------------------------------------//
    // Below is private implementation methods
    // ---------------------------------------------------------------------//

    private List<ActivityManager.RunningAppProcessInfo> readProcesses(InputStream is) {
        // Parses lines of the form name|pid|uid|importance|packages. A single line without exactly
        // five fields makes the whole result null. Example:
        // "com.example.a:push|123|10050|400|[com.example.a, com.example.b]" gives pid 123, uid
        // 10050, importance 400 and pkgList {com.example.a, com.example.b}. The numeric fields are
        // not trimmed, so surrounding spaces cause a NumberFormatException, which reaches the
        // catch in scanProcesses.
        List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null) {
                // String.split takes a regex, so the pipe is escaped to act as a literal
                // separator.
                String[] splits = line.split("\\|");
                if (null == splits || splits.length != 5) {
                    return null;
                }

                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                info.processName = splits[0].trim();
                info.pid = Integer.parseInt(splits[1]);
                info.uid = Integer.parseInt(splits[2]);
                info.importance = Integer.parseInt(splits[3]);
                // [com.tencent.mm, com.tencent.xiaowei,
                // com.tencent.mobileqq]
                String pkgval = splits[4];
                if (pkgval.startsWith("[") && pkgval.endsWith("]")) {
                    // Removes both brackets, splits on commas and trims each name; a value without
                    // brackets becomes a one-element list as it stands.
                    String vals[] = pkgval.replaceAll("[\\[\\]]", "").split(",");
                    String[] pkgs = new String[vals.length];
                    for (int i = 0, size = vals.length; i < size; i++) {
                        pkgs[i] = vals[i].trim();
                    }
                    info.pkgList = pkgs;
                } else {
                    info.pkgList = new String[]{pkgval};
                }
                infos.add(info);
            }
            br.close();
            br = null;
        } catch (IOException exception) {
            try {
                br.close();
            } catch (IOException ignore) {
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignore) {
                }
            }
        }

        return infos;
    }

    /**
     * Mode 20000 reads processes from unit_process.input in external storage when that file
     * exists, and uses the live process list otherwise. Any exception while listing returns the
     * empty list at once.
     */
    private ArrayList<AppPackageInfo> scanProcesses(Context context, int mode, ListenerDispatcher listener) {
        long startTime = System.currentTimeMillis();


        listener.notifyStart();
        clearing = false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;

        ArrayList<AppPackageInfo> infoCache = new ArrayList<AppPackageInfo>();
        DataInputStream dis = null;
        try {
            if (mode != 20000) {
                runningAppProcesses = ProcessLister.getRunningProcesses(this.context);
            } else {
                // 测试模式, 进程数据从文件unit_process.input中获取
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "unit_process.input";
                File f = new File(path);

                if (f != null && f.exists()) {

                    dis = new DataInputStream(new FileInputStream(f));
                    runningAppProcesses = readProcesses(dis);
                } else {
                    runningAppProcesses = ProcessLister.getRunningProcesses(this.context);
                }
            }
        } catch (Exception e) {
            return infoCache;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null list, such as one from a malformed input line, ends the scan with code -1 and
        // returns an empty list.
        if (null == runningAppProcesses) {
            listener.notifyEnd(-1);
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = runningAppProcesses;

            // 合并运行中的相同应用
            ArrayList<ActivityManager.RunningAppProcessInfo> rpList =
                    new ArrayList<ActivityManager.RunningAppProcessInfo>(runningProcesses);

            SparseArray<ActivityManager.RunningAppProcessInfo> pidCache =
                    new SparseArray<ActivityManager.RunningAppProcessInfo>();
            // Each process is grouped under the first entry of its pkgList, or under its own name
            // when pkgList is null. Example: pid 10 for com.example.a and pid 11 for
            // com.example.a:push, both listing com.example.a, become one item with pids {10, 11}.
            // Processes with empty names are still added to pidCache but are not grouped.
            for (ActivityManager.RunningAppProcessInfo rpInfo : rpList) {
                // Keyed by pid, so classifyProcesses can get back each process's own info from the
                // pids of a merged item.
                pidCache.append(rpInfo.pid, rpInfo);
                String procName = rpInfo.processName;
                if (TextUtils.isEmpty(procName)) {
                    continue;
                }

                String[] packages = rpInfo.pkgList == null ? new String[]{procName} : rpInfo.pkgList;
                if (packages.length > 0) {
                    String pkg = packages[0];
                    if (mergeProcess(infoCache, pkg, rpInfo.pid, rpInfo.importance)) continue;
                    AppPackageInfo info = createPackageInfo(pkg, rpInfo.pid, rpInfo.uid, rpInfo.importance);
                    markImportance(info, rpInfo.importance);
                    infoCache.add(info);
                }
            }

            // Called once before the classification loop, not once per package.
            processClassifier.prepare();

            int count = 0;
            int total = infoCache.size();
            int resultCount = 0;

            for (Iterator<AppPackageInfo> iter = infoCache.iterator(); iter.hasNext(); ) {
                AppPackageInfo info = iter.next();
                count++;
                // Classification runs before applyKillFlag and before notifyResult, so the
                // listener sees the final flag, type and bundle values.
                classifyProcesses(info, pidCache, mode);
                applyKillFlag(info);

                listener.notifyProgress(count, total, info.packageName);

                // 8.0以下不输出内存不大于0的结果
                if (info.usedMemory <= 0 && mode != 6 && Build.VERSION.SDK_INT < 26) {
                    continue;
                }
                listener.notifyResult(info);
                resultCount++;
            }

            // 没有输出任何结果时，重新输出所有结果
            if (resultCount == 0) {
                for (AppPackageInfo info : infoCache) {
                    listener.notifyResult(info);
                }
            }

            // Set only after a scan that produced a process list; the 20000 ms cache window in
            // scan is measured from this point.
            lastScanTime = System.currentTimeMillis();

            listener.notifyEnd(0);
        }
        return infoCache;
    }

    /**
     * Starts with a single pid; mergeProcess appends further pids for the same package.
     */
    private AppPackageInfo createPackageInfo(String pkg, int pid, int uid, int importance) {
        AppPackageInfo info = new AppPackageInfo();
        info.packageName = pkg;
        info.importance = importance;
        info.pids = new int[] { pid };
        info.uid = uid;

        return info;
    }

    /**
     * Keeps whichever flag has the smaller weight, and leaves current unchanged for equal flags or
     * flags at 12 or above. Example: current 0 (weight 12) with regex 5 (weight 8) gives 5; then 5
     * with 6 (weight 1) gives 6; then 6 with 1 (weight 4) stays 6. Because 0 has the largest
     * weight, the first in-range nonzero flag replaces it.
     */
    private int mergeFlag(int current, int regex) {
        // 按权值合并分类结果, 权值小的优先
        final int[] weight = new int[]{
                12,
                4,
                5,
                7,
                9,
                8,
                1,
                2,
                6,
                3,
                10,
                11
        };

        if (current != regex
                && current < weight.length
                && regex < weight.length
                && weight[current]
                > weight[regex]) {
            return regex;
        }
        return current;
    }

    /**
     * Acts only while the global settings exist and report saving; a nonzero "killflag" config
     * value is copied into the bundle as "killFlag", and zero leaves the bundle untouched.
     */
    private void applyKillFlag(AppPackageInfo info) {
        if (ProcessClearManager.settings != null
                && ProcessClearManager.settings.isSaving()
                && info != null) {
            String packageName = info.packageName;
            int levelInXml = configStore.getConfigInt("killflag", packageName);
            if (levelInXml != 0) {
                info.bundle.putInt("killFlag", levelInXml);
            }
        }
    }

    /**
     * Below API 26, each pid is classified separately, falling back to its process name, with
     * flags merged by weight and memory summed per pid. From API 26 on, a single synthetic process
     * named after the package is classified, and no memory is queried. Pids flagged 8 or 9 are
     * collected with their memory for a partial clear; invalid flag-0 pids are collected
     * separately.
     */
    private void classifyProcesses(AppPackageInfo info, SparseArray<ActivityManager.RunningAppProcessInfo> pidCache,
                   int mode) {

        List<Integer> noneList = null;
        List<Integer> ureclist = null;
        boolean hasSuper = false;
        boolean hasNone = false;
        int mergedFlag = 0;

        int ureMem = 0;
        int noneMem = 0;

        String pkg = info.packageName;

        if (Build.VERSION.SDK_INT < 26) {
            // 对所有进程进行分类, 按权值合并分类结果
            for (int pid : info.pids) {
                ActivityManager.RunningAppProcessInfo appInfo = pidCache.get(pid);
                if (null != appInfo) {

                    ProcessClassifier.ClassifyResult result = processClassifier.classify(pkg, mode, appInfo);
                    int classifyFlag = result != null ? result.flag : 0;
                    // 判断进程类别
                    // 分类器没有结果时按进程名判断
                    if (classifyFlag == 0) {
                        classifyFlag = processClassifier.classifyProcessName(appInfo.processName);
                    }
                    mergedFlag = mergeFlag(mergedFlag, classifyFlag);
                    // info.flag is reassigned from mergedFlag for every pid, so a value set by the
                    // branches below lasts only until the next pid is handled.
                    info.flag = mergedFlag;
                    boolean bInvalid = result == null ? false : result.invalid;
                    boolean otherOperation = false;
                    boolean bNone = false;

                    if (classifyFlag == 5) {
                        info.flag = 3;
                        info.userSelection = 0;

                    } else if (classifyFlag == 6) {
                        info.userSelection = 0;

                    } else if (classifyFlag == 7) {
                        info.userSelection = 0;

                    } else if (8 == classifyFlag || 9 == classifyFlag) {
                        if (noneList == null) {
                            noneList = new ArrayList<Integer>();
                        }
                        // Pids flagged 8 or 9 go into noneList with their memory counted in
                        // noneMem; flag 9 also sets hasSuper.
                        if (noneList != null) {
                            if (classifyFlag == 9) {
                                hasSuper = true;
                            }
                            noneList.add(appInfo.pid);
                            otherOperation = true;
                            hasNone = true;
                        }

                    } else if (0 == classifyFlag) {
                        // A flag-0 pid is collected only when the classifier marked its result
                        // invalid; it then sets type 101 and counts toward ureMem.
                        if (bInvalid) {
                            info.type = 101;
                            if (ureclist == null) {
                                ureclist = new ArrayList<Integer>();
                            }
                            if (ureclist != null) {
                                ureclist.add(appInfo.pid);
                                bNone = true;
                            }
                        }

                    } else if (classifyFlag == 10 || classifyFlag == 11) {
                        // Flag 10 maps to type 104 and flag 11 to type 103.
                        info.type = classifyFlag == 10 ? 104 : 103;

                    }

                    // Memory is added for every classified pid; noneMem and ureMem count only the
                    // pids collected in this iteration.
                    int memory = queryMemory(pid, mode, pkg);
                    if (memory > 0) {
                        info.usedMemory += memory;

                        // 可清理内存
                        if (otherOperation) {
                            noneMem += memory;
                        }

                        if (bNone) {
                            ureMem += memory;
                        }
                    }

                }
            }
        } else {
            // Built from the package name alone, so classification here does not depend on
            // individual processes.
            ActivityManager.RunningAppProcessInfo appInfo = new ActivityManager.RunningAppProcessInfo();
            appInfo.pkgList = new String[] { info.packageName };
            appInfo.processName = info.packageName;

            ProcessClassifier.ClassifyResult result = processClassifier.classify(pkg, mode, appInfo);
            int classifyFlag = result != null ? result.flag : 0;
            // 判断进程类别
            // 分类器没有结果时按进程名判断
            if (classifyFlag == 0) {
                classifyFlag = processClassifier.classifyProcessName(appInfo.processName);
            }
            // mergeFlag(0, x) returns x for 1 to 11, since every one of those weights is below 12,
            // and returns 0 otherwise.
            info.flag = mergeFlag(0, classifyFlag);
            boolean bInvalid = result == null ? false : result.invalid;

            if (classifyFlag == 5) {
                info.flag = 3;
                info.userSelection = 0;

            } else if (classifyFlag == 6) {
                info.userSelection = 0;

            } else if (classifyFlag == 7) {
                info.userSelection = 0;

            } else if (8 == classifyFlag || 9 == classifyFlag) {
                if (noneList == null) {
                    noneList = new ArrayList<Integer>();
                }
                if (noneList != null) {
                    hasNone = true;
                    hasSuper = classifyFlag == 9;
                    // Every pid of the package is added, so on this path noneList ends as long as
                    // info.pids and the whole-package branch below applies.
                    for (int pid : info.pids) {
                        noneList.add(pid);
                    }
                }

            } else if (0 == classifyFlag) {
                if (bInvalid) {
                    info.type = 101;
                }

            } else if (classifyFlag == 10 || classifyFlag == 11) {
                info.type = classifyFlag == 10 ? 104 : 103;

            }
        }


        // Flag 7 is reported as 1 and marked in the bundle as coming from the super whitelist;
        // flag 10 becomes 0 and flag 11 becomes 2.
        if (info.flag == 7) {
            // 由超级白名单单独标记
            info.flag = 1;
            if (info.bundle != null) {
                info.bundle.putBoolean("from_super_white", true);
            }
        } else if (info.flag == 10 || info.flag == 11) {
            info.flag = info.flag == 10 ? 0 : 2;
        }

        // noneList is non-null only when hasNone was set alongside it. If only some pids were
        // collected, just those become clearable. Example: pids {10, 11, 12} with noneList {11}
        // gives clearablePids {11} and clearMemory equal to the memory of pid 11. If all pids were
        // collected, the whole package gets flag 0 and type 101 or 102.
        if (noneList != null) {
            if (noneList.size() < info.pids.length) {
                if (hasNone) {
                    info.clearablePids = new int[noneList.size()];
                    info.clearMemory = noneMem;
                    if (hasSuper) {
                        info.type = 101;
                    }
                    int i = 0;
                    for (Integer pidInteger : noneList) {
                        info.clearablePids[i++] = pidInteger;
                    }
                }
            } else if (noneList.size() == info.pids.length) {
                info.flag = 0;
                if (hasSuper) {
                    info.type = 101;
                } else {
                    info.type = 102;
                }

            }
        } else if (ureclist != null && info.flag == 1) {
            info.clearablePids = new int[ureclist.size()];
            info.clearMemory = ureMem;
            info.type = 101;

            int index = 0;
            for (Integer i : ureclist) {
                info.clearablePids[index++] = i;
            }
        }

        // Runs after every change to flag, type and userSelection, so it sees their final values.
        info.initSelected();
    }

    /**
     * The mode argument is not used; the memory comes from queryPidMemory alone.
     */
    private int queryMemory(int pid, int mode, String name) {
        return queryPidMemory(pid, name);
    }

    /**
     * Looks at the first item with the same package only. It returns true whenever that package
     * already exists, whether or not the pid was new, so the caller does not create a duplicate
     * item; a repeated pid is not appended twice. It returns false when no item matches.
     */
    private boolean mergeProcess(ArrayList<AppPackageInfo> infoCache, String pkgName, int pid, int importance) {
        boolean bmerged = false;
        for (AppPackageInfo info : infoCache) {
            if (!pkgName.equals(info.packageName)) continue;

            if (null == info.pids) {
                markImportance(info, importance);
                info.pids = AppLabels.append(info.pids, pid);
                bmerged = true;
                break;
            }

            for (int _pid : info.pids) {
                if (_pid == pid) {
                    bmerged = true;
                    break;
                }
            }


            if (false == bmerged) {
                markImportance(info, importance);
                info.pids = AppLabels.append(info.pids, pid);
                bmerged = true;
            }

            break;
        }
        return bmerged;
    }

    /**
     * 300 is the platform's IMPORTANCE_SERVICE value, so a process at that importance or any
     * lower, more important value marks the package; the mark is never removed by a later, less
     * important process.
     */
    private void markImportance(AppPackageInfo info, int importance) {
        if (null != info) {
            if (importance <= 300) {
                if (null != info.bundle) {
                    info.bundle.putBoolean("importance", true);
                }
            }
        }
    }

    /**
     * Called through ListenerDispatcher: onStart first, then onProgress and onResult per package,
     * then onEnd with 0 on success or -1 when no process list was available.
     */
    public static interface ScanCallback {
        public void onStart();

        public void onEnd(int code);

        public void onProgress(int count, int total, String pkg);

        public void onResult(AppPackageInfo info);
    }

    /**
     * onEnd gets 0 when a run completes and 1 when stop() cut it short; memSaved is the usedMemory
     * of the package just killed.
     */
    public static interface ClearCallback {

        public void onStart();

        public void onEnd(int errorCode);

        public void onProgress(int count, int total, String apkName, int memSaved);

    }

    /**
     * processedCount of -1 marks a cancelled run, which tells runClearTask not to send onEnd(0);
     * mode 8 also protects the top activity of the second running task.
     */
    class ClearTask {
        int mode;
        boolean scan;
        boolean selfCompleted;
        int usedMemoryMb;
        int processedCount;

        LinkedBlockingQueue<AppPackageInfo> queue;

        private ClearTask() {
        }
    }

    /**
     * Copies the list on both set and get under the lock, so callers may change a returned list
     * freely, but the AppPackageInfo elements are shared, so changes to them persist in the cache.
     */
    class ProcessCache {
        private ArrayList<AppPackageInfo> processes = new ArrayList<AppPackageInfo>(0);

        private ProcessCache() {
        }

        synchronized void set(ArrayList<AppPackageInfo> processes) {
            this.processes = new ArrayList<AppPackageInfo>(processes);
        }

        synchronized ArrayList<AppPackageInfo> get() {
            return new ArrayList<AppPackageInfo>(processes);
        }

        synchronized void clear() {
            processes.clear();
        }

    }

    /**
     * Emptying the cache makes the next mode-2 scan run in full.
     */
    public void reset() {
        stop();
        if (processCache != null) {
            processCache.clear();
        }
    }

    /**
     * Sets cancelled, which executeClearTask resets when a run starts, so this only affects a run
     * already in its loop.
     */
    public void stop() {
        stopped = true;
        cancelled = true;
    }


    /**
     * Stays 0 until the first successful scan, so a mode-2 scan before then falls outside the
     * 20000 ms window.
     */
    private long lastScanTime;

    /**
     * Returns running packages other than this app. Packages with "super" config 1 are left out,
     * those with 3 are included unconditionally, and the rest are included unless
     * classifyPackage(pkg, 2) returns 1. A null running list gives an empty list.
     */
    public final List<String> getKillablePackages() {
        List<String> running = CommonUtils2.getRunningPackages(context);
        List<String> list = null;

        if (running == null) {
            list = new ArrayList<String>(1);
        } else {
            String selfPkg = context.getPackageName();
            list = new ArrayList<String>();

            for (String pkg : running) {
                if (pkg.equals(selfPkg)) {
                    continue;
                }
                if (configStore.getConfigInt("super", pkg) == 1) {
                    continue;
                }

                if (configStore.getConfigInt("super", pkg) == 3) {
                    list.add(pkg);
                } else {
                    if (1 != processClassifier.classifyPackage(pkg, 2)) {
                        list.add(pkg);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Runs the whole clear on the calling thread; onEnd(0) is skipped after a cancellation because
     * executeClearTask has already sent onEnd(1).
     */
    private void runClearTask(ClearTask task, ClearCallback callback) {
        clearing = true;
        if (null != callback) {
            callback.onStart();
        }
        taskStartTime = SystemClock.elapsedRealtime();
        executeClearTask(task, callback);
        if (null != callback && task.processedCount >= 0) {
            callback.onEnd(0);
        }
    }

    /**
     * For each name the classifier does not exclude, the cached item from the last scan is queued,
     * with its pids and memory, or else a new item that carries only the package name. Null or
     * empty input gives an empty queue, a duplicate name is queued twice, and an exception ends
     * the loop with whatever was queued so far.
     */
    private LinkedBlockingQueue<AppPackageInfo> buildQueue(List<String> paths) {
        ArrayList<AppPackageInfo> processes = processCache.get();
        LinkedBlockingQueue<AppPackageInfo> apps = new LinkedBlockingQueue<AppPackageInfo>();

        try {
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    if (processClassifier.isExcluded(path)) continue;

                    boolean bCacheGot = false;
                    if (processes != null) {
                        for (AppPackageInfo p : processes) {
                            if (path.equals(p.packageName)) {
                                apps.put(p);
                                bCacheGot = true;
                                break;
                            }
                        }
                    }

                    if (!bCacheGot) {
                        AppPackageInfo newAppPackageInfo = new AppPackageInfo();
                        newAppPackageInfo.packageName = path;
                        apps.put(newAppPackageInfo);
                    }
                }
            }
        } catch (Exception e) {
        }

        return apps;
    }

    /**
     * 逐个结束队列中应用的进程
     */
    private void executeClearTask(ClearTask task, ClearCallback callback) {
        int currentCount = 0;
        int usedMemKb = 0;
        // cancelled is reset at the start, so a stop() before this point has no effect on this
        // run; a later stop() ends the loop with onEnd(1), and runClearTask then skips onEnd(0).
        cancelled = false;
        // The total is fixed before the loop, so progress reports use the initial queue size even
        // when entries are skipped.
        int total = task.queue.size();
        // The whitelist is read once per run, so entries added during the run are not seen until
        // the next call.
        refreshWhitelist();


        String topApp = null;
        String baseApp = null;
        String topApp2 = null;
        while (!task.queue.isEmpty()) {
            if (cancelled) {
                if (null != callback) {
                    callback.onEnd(1);
                }
                task.processedCount = -1;
                task.queue.clear();
                return;
            }

            try {

                // Counted before take, so skipped packages still count; processedCount ends as the
                // number of entries dequeued.
                currentCount++;
                AppPackageInfo info = task.queue.take();

                List<ActivityManager.RunningTaskInfo> taskInfo = null;
                try {
                    // 确定前台进程包名
                    taskInfo = activityManager.getRunningTasks(2);
                } catch (Exception e) {
                }

                if (null != taskInfo && taskInfo.size() > 0) {
                    // The top package is re-read on every item, while baseApp and topApp2 are
                    // captured only on the first item that has task info.
                    topApp = taskInfo.get(0).topActivity.getPackageName();

                    if (1 == currentCount) {
                        //底部app
                        baseApp = taskInfo.get(0).baseActivity.getPackageName();
                        // When the base activity belongs to the same package as the top one, only
                        // topApp is needed for the check below.
                        if (topApp.equals(baseApp)) {
                            baseApp = null;
                        }
                        //第二个可能的前台app
                        if (task.mode == 8 && taskInfo.size() > 1) {
                            topApp2 = taskInfo.get(1).topActivity.getPackageName();
                        }
                    }

                    // Foreground packages are skipped before their status or memory is recorded,
                    // and no progress is reported for them.
                    if (topApp.equals(info.packageName)
                            || (null != baseApp && baseApp.equals(info.packageName))
                            || (null != topApp2 && topApp2.equals(info.packageName))) {
                        continue;
                    }
                }

                // Status and memory are recorded before the whitelist check, so whitelisted
                // packages add to usedMemoryMb but are not killed and get no progress callback.
                info.status = 2;
                usedMemKb += info.usedMemory;

                if (isWhitelisted(info.packageName)) {
                    continue;
                }

                processKiller.kill(info);

                if (null != callback) {
                    callback.onProgress(currentCount, total, info.packageName, info.usedMemory);
                }

            } catch (InterruptedException ex) {
            }
        }

        // Integer division: 153600 becomes 150, while 1000 becomes 0.
        usedMemKb = usedMemKb / 1024; // to MB

        task.usedMemoryMb = usedMemKb;
        task.processedCount = currentCount;
    }

    /**
     * Only items with no memory recorded are filled, by summing the PSS of each pid, so info.pids
     * must be non-null.
     */
    public void fillMemory(AppPackageInfo info) {
        if (info.usedMemory <= 0) {
            int totalMemory = 0;
            for (int pid : info.pids) {
                totalMemory += queryPidMemory(pid, info.packageName);
            }
            info.usedMemory = totalMemory;
        }
    }

    /**
     * A -1 reading from MemoryUtils counts as 0; for the package named by HALVED_MEMORY_PACKAGE
     * the value is halved by shifting, so 5001 becomes 2500.
     */
    private final int queryPidMemory(int pid, String name) {
        int memory = MemoryUtils.getInstance(context).getPss(pid, name);
        if (memory == -1) memory = 0;
        if (AppDataPaths.HALVED_MEMORY_PACKAGE.equals(name)) {
            return memory >> 1;
        } else {
            return memory;
        }
    }

    /**
     * 判断是否可以使用缓存的扫描结果
     *
     * @return
     */
    private boolean canUseCache() {
        // Reads the saving marker from the PackageWhitelistCache singleton; a cache replay needs
        // both this marker to be unset and no clear to be flagged.
        boolean isModified = PackageWhitelistCache.getInstance(context).isSaving();
        return !clearing && !isModified;
    }

    private void clearSavingFlag() {

        // Only clears the marker when it is set.
        if (PackageWhitelistCache.getInstance(context).isSaving()) {
            PackageWhitelistCache.getInstance(context).clearSaving();
        }
    }

    /**
     * 更新白名单缓存数据
     *
     */
    private void refreshWhitelist() {
        // Clears the set and refills it from the whitelist manager; getWhitelist must return a
        // non-null list for the loop to run.
        whitelistPackages.clear();
        List<WhitelistInfo> whitelist1 = whitelist.getWhitelist();
        for (WhitelistInfo info : whitelist1) {
            whitelistPackages.add(info.packageName);
        }
    }

    private boolean isWhitelisted(String pkgName) {
        return whitelistPackages.contains(pkgName);
    }

    /**
     * A uid counts as whitelisted when any package sharing it is whitelisted, so packages that
     * share a uid protect one another.
     */
    private boolean isUidWhitelisted(int uid) {
        boolean whitelistSatisfied = false;
        String[] pkgNames = ProcessPackages.getPackagesForUid(context, uid);
        if (pkgNames != null) {
            for (String packageName : pkgNames) {
                if (isWhitelisted(packageName)) {
                    whitelistSatisfied = true;
                    break;
                }
            }
        }
        return whitelistSatisfied;
    }

    /**
     * Pids are matched as decimal strings against the live process list. List.remove(Object) drops
     * only the first matching string, so if a pid appears twice in the input, one copy remains.
     * Pids that are no longer running stay in the list.
     */
    private void removeWhitelistedPids(Context context, List<String> pids) {
        List<ActivityManager.RunningAppProcessInfo> appInfos = ProcessLister.getRunningProcesses(context);
        if (appInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : appInfos) {
                String pid = String.valueOf(info.pid);
                if (pids.contains(pid)) {
                    if (isUidWhitelisted(info.uid)) {
                        pids.remove(pid);
                    }
                }
            }
        }
    }

}
