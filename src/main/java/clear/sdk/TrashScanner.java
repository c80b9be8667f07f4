/*
 * Finds junk files in two phases. runScan queries the rule database over the selected roots and
 * resolves each entry to an installed app or a signature match. It then filters entries by
 * category flags, rules and scan mode, and builds the label map and scanResults. executeScan then
 * walks each result's directories on a thread pool, sums file counts and bytes, and reports
 * finished items to the listener. setInputs must run before runScan, and executeScan reads
 * scanResults and totalCount, which only runScan sets. processedPaths and an optional ScanCache
 * are the state shared between the phases and threads.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;
import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrashScanner extends BaseTask {
    private static final String TAG = TrashScanner.class.getSimpleName();
    private final PackageManager packageManager;
    /**
     * Public map from lower-cased relative path to its ScanLabel; updateLabelMap replaces the
     * whole map on each runScan.
     */
    public HashMap<String, ScanLabel> labels;
    private CleanRuleStore ruleStore;
    private TrashConfig trashConfig;
    private TrashDbHelper dbHelper;
    private List<StorageInfo.Volume> excludeRules = null;
    private ArrayList<String> selectedPaths;
    private List<String> keepList;
    private ApkChecker apkChecker = null;
    private SignatureScanner store;
    /**
     * Relative paths already claimed by a result, used in queryTrashItems to drop app-signature
     * entries that repeat them; it is created once in the constructor and only ever grows.
     */
    private List<String> processedPaths = null;
    public ArrayList<JunkItem> scanResults = null;
    /**
     * Progress counters: scannedCount is incremented under lock by pool threads, and totalCount is
     * set by computeTotalCount before executeScan runs.
     */
    private int scannedCount = 0;
    private int totalCount = 0;
    /**
     * Paths from CustomCleanConfig; scanDirectory skips a key on this list only when
     * NumberParser.isSkipped also agrees.
     */
    private List<String> skipList = null;
    public TrashScanner(Context ctx, CleanRuleStore ruleStore, TrashConfig trashConfig) {
        super(ctx);
        this.ruleStore = ruleStore;
        this.trashConfig = trashConfig;
        this.packageManager = context.getPackageManager();
        this.skipList = CustomCleanConfig.getInstance().getPlainPaths();
        processedPaths = new ArrayList();
    }
    private ScanCache scanCache = null;

    public void setScanCache(ScanCache scanCache) {
        this.scanCache = scanCache;
    }

    public List<String> getProcessedPaths() {
        return processedPaths;
    }

    public void setInputs(List<StorageInfo.Volume> excludeRules, ArrayList<String> selectedPaths,
                          List<String> keepList, SignatureScanner store) {
        this.excludeRules = excludeRules;
        this.selectedPaths = selectedPaths;
        this.keepList = keepList;
        this.store = store;
    }

    public void setApkChecker(ApkChecker apkChecker) {
        this.apkChecker = apkChecker;
    }


    public void runScan() {
        // The category flags are read first because filterTrashItems, queryTrashItems and
        // scanFileTree all consult them; the numbers are passed as they stand to
        // ScanTask.containsCategory.
        feature32Enabled = ScanTask.containsCategory(categories, 32);
        feature33Enabled = ScanTask.containsCategory(categories, 33);
        feature323Enabled = ScanTask.containsCategory(categories, 323);
        feature35Enabled = ScanTask.containsCategory(categories, 35);
        feature34Enabled = ScanTask.containsCategory(categories, 34);
        feature36Enabled = ScanTask.containsCategory(categories, 36);

        ArrayList<JunkItem> items = queryTrashItems(selectedPaths);
        // On cancellation the filtered list, labels and scanResults are left as they were before
        // this call.
        if (!isCancelled()) {
            items = filterTrashItems(items);
            updateLabelMap(items);
            scanResults = NumberParser.buildScanList(context, items);
            // totalCount becomes the denominator of the progress notifications sent from
            // scanTrashItem.
            computeTotalCount();
        }
    }


    /**
     * Keeps an item only if its status category is enabled, TrashConfig.filterNode and
     * filterByMode both return non-null, and none of the raw entry's matchedPaths is a rule name
     * or app trash. The matchedPaths check reads raw, not the filtered copy, so the rule test sees
     * the paths before filtering.
     */
    private ArrayList<JunkItem> filterTrashItems(ArrayList<JunkItem> items) {
        ArrayList<JunkItem> released = new ArrayList<JunkItem>();
        for (JunkItem raw : items) {
            // Status 321 depends on flag 32, 323 on flag 323 and 33 on flag 33; items with any
            // other status skip this gate.
            if ((321 == raw.status && !feature32Enabled)
                    || (323 == raw.status && !feature323Enabled)
                    || (33 == raw.status && !feature33Enabled)) {
                continue;
            }
            JunkItem item = TrashConfig.filterNode(ruleStore, trashConfig, raw);
            if (item != null) {
                item = filterByMode(item, scanMode);
                if (item != null) {
                    List<String> matchedPaths = raw.matchedPaths;
                    if (matchedPaths != null) {
                        boolean r = false;
                        for (String p : matchedPaths) {
                            // One matching path is enough to drop the whole item, including all
                            // its children.
                            if (ruleStore.containsRuleName(p) || trashConfig.isAppTrash(p)) {
                                r = true;
                                break;
                            }
                        }

                        if (r) {
                            continue;
                        }
                    }
                    released.add(item);
                }
            }
        }
        return released;
    }

    // mode 11 keeps every item, 12 and 13 keep only part of them, any other mode drops the item
    private JunkItem filterByMode(JunkItem item, int mode) {
        // Example for mode 12 with children A (enabled), B (selected only) and C (neither): fit is
        // [A, B] and the item keeps those two. If only B survived, the item is dropped because its
        // single survivor is a selected child.
        if (12 == mode) {
            if (item.children == null || item.children.size() == 0) {
                if (!item.enabled) {
                    item = null;
                }
            } else {
                ArrayList<JunkItem> fit = new ArrayList<JunkItem>();
                for (JunkItem kid : item.children) {
                    if (kid.enabled || kid.selected) {
                        fit.add(kid);
                    }
                }

                if (fit.size() == 0) {
                    item = null;
                } else if (fit.size() == 1 && fit.get(0).selected) {
                    item = null;
                } else {
                    item.children = fit;
                }
            }
        } else if (13 == mode) {
            // Mode 13 is the inverse of mode 12: a leaf survives only when it is not enabled, and
            // only children that are not enabled are kept.
            if (item.children == null || item.children.size() == 0) {
                if (item.enabled) {
                    item = null;
                }
            } else {
                ArrayList<JunkItem> fit = new ArrayList<JunkItem>();
                for (JunkItem kid : item.children) {
                    if (!kid.enabled) {
                        fit.add(kid);
                    }
                }

                if (fit.size() == 0) {
                    item = null;
                } else {
                    item.children = fit;
                }
            }
        } else if (11 != mode) {
            item = null;
        }
        return item;
    }

    /**
     * Builds the raw result list in stages: database entries from scanTree, optional system logs,
     * then app-signature entries from store.scanApps, minus paths already claimed, and finally a
     * sort. Any cancellation check that fires returns an empty list and discards the partial
     * results.
     */
    private ArrayList<JunkItem> queryTrashItems(ArrayList<String> paths) {
        ArrayList<JunkItem> res = new ArrayList<JunkItem>();
        long start = System.currentTimeMillis();

        TreeNode root = FolderScanUtils.buildDirTree(context, paths);
        // The helper is kept in the field so that cancel() can flag it while scanTree runs; the
        // store reports to it as a listener.
        dbHelper = new TrashDbHelper(context);
        store.setListener(dbHelper);
        try {
            List<JunkItem> items = dbHelper.scanTree(root);
            // The search paths are set after scanTree but before lookupName and scanApps, which
            // are the calls below that use the store.
            store.setSearchPaths(keepList);
            if (items != null) {
                for (JunkItem item : items) {
                    if (isCancelled()) {
                        return new ArrayList<JunkItem>();
                    }

                    List<String> matchedPaths = item.matchedPaths;
                    // Entries with status 323 are added as they are, with no app resolution and no
                    // child building.
                    if (323 == item.status) {
                        res.add(item);
                    } else {
                        boolean matched = false;
                        String matchPath = null;
                        // Lower-casing with Locale.US keeps the key the same on every device
                        // locale, for example where a Turkish locale would map "I" to a dotless i.
                        String key = item.relativePath.toLowerCase(Locale.US);
                        // Entries with flags 10 skip resolution and go straight to processDbItem
                        // with a null matchPath.
                        if (10 == item.flags) {
                            // pass
                        } else if (matchedPaths != null) {
                            // The first path that CommonUtils2 reports as installed wins, and the
                            // remaining paths are not checked.
                            for (String path : matchedPaths) {
                                matched = CommonUtils2.isInstalled(context, path);
                                if (matched) {
                                    matchPath = path;
                                    break;
                                }
                            }

                            if (!matched) {
                                // Fallback: the store looks up a name by the lower-cased relative
                                // path, and the name is appended to matchedPaths so later filters
                                // see it.
                                String name = store.lookupName(key);
                                if (name != null) {
                                    matched = true;
                                    matchPath = name;
                                    if (item.matchedPaths != null) {
                                        item.matchedPaths.add(name);
                                    }
                                }
                            }

                            if (matched) {
                                item.label = AppLabels.getLabel(matchPath, packageManager);
                                item.matchPath = matchPath;
                            }
                        } else {
                            // An entry with no matchedPaths and flags other than 10 is dropped
                            // here.
                            continue;
                        }

                        if (matched || 10 == item.flags) {
                            processDbItem(dbHelper, paths, res, store, item, matchPath, key);
                        } else {
                            // An unresolved entry becomes status 33 with depth 0, and its
                            // children, also marked 33, are merged with other files by
                            // addOtherFiles.
                            item.status = 33;
                            item.depth = 0;

                            List<JunkItem> kids = dbHelper.buildChildItemsSimple(item, matchPath, paths, store);
                            kids = collectChildItems(paths, store, item, matchPath, key, kids, dbHelper);
                            if (kids != null) {
                                for (JunkItem kid : kids) {
                                    kid.status = 33;
                                }
                                item.children = dbHelper.addOtherFiles(item, paths, kids);
                                res.add(item);
                            } else {
                                // With no children built, the entry still gets a matchPath taken
                                // from the first candidate path when none was resolved.
                                if (TextUtils.isEmpty(item.matchPath) && item.matchedPaths != null && item.matchedPaths.size() > 0) {
                                    item.matchPath = item.matchedPaths.get(0);
                                }
                                res.add(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // keep the entries collected so far
        } finally {
            // Clearing the field means cancel() no longer touches a closed helper once the
            // database phase is over.
            dbHelper.close();
            dbHelper = null;
        }
        OpLog.getInstance().d(TAG, "queryDB time: " + (System.currentTimeMillis() - start), "clear_sdk_trash_clear");
        // System logs are gathered only when category 36 was requested.
        if (feature36Enabled) {
            TrashCollector collector = new TrashCollector(context);
            collector.scanSystemLogs(res, paths);
        }
        if (isCancelled()) {
            return new ArrayList<JunkItem>();
        }
        // The paths of the database results are recorded before scanApps so that signature entries
        // repeating them are skipped below.
        collectProcessedPaths(res);
        List<JunkItem> items = store.scanApps(paths);
        if (items != null) {
            for (JunkItem item : items) {
                if (isCancelled()) {
                    return new ArrayList<JunkItem>();
                }

                if (processedPaths.contains(item.relativePath)) {
                    continue;
                }

                // 剔除重复项
                if (!TextUtils.isEmpty(item.type) && (item.type.equals("20") || item.type.equals("21"))) {
                    if (item.children != null && !item.children.isEmpty()) {
                        Iterator iterator = item.children.iterator();
                        while (iterator.hasNext()) {
                            JunkItem target = (JunkItem) iterator.next();
                            if (!TextUtils.isEmpty(target.relativePath)) {
                                if (processedPaths.contains(target.relativePath)) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (item.children.isEmpty()) {
                            continue;
                        }
                    }
                }

                // The path is recorded right away, so a later duplicate inside the same scanApps
                // list is skipped too.
                processedPaths.add(item.relativePath);
                TrashDbHelper.normalize(item);
                res.add(item);
            }
        }

        NumberParser.sortItems(context, paths, res, keepList, true, ruleStore, trashConfig);
        // Run again after sorting so that the children of the signature entries are also in
        // processedPaths; duplicates can accumulate because it is a list.
        collectProcessedPaths(res);
        if (DebugTrace.enabled) {
            DebugTrace.onQueryFinished(context);
        }
        if (AppDataPaths.debug) {
            OpLog.getInstance().d(TAG, "loadScanList end", "clear_sdk_trash_clear");
        }
        return res;
    }

    /**
     * Marks the entry 321 and builds its children from the database and the store. The result has
     * three outcomes: null children add the entry alone and record it in DebugTrace; a non-empty
     * list adds the entry with its children marked 321; an empty list drops the entry entirely.
     */
    public static void processDbItem(TrashDbHelper dbHelper, ArrayList<String> paths, List<JunkItem> res, SignatureScanner store, JunkItem item, String matchPath, String cachePath) {
        item.status = 321;
        List<JunkItem> kids = dbHelper.buildChildItems(item, matchPath, paths, store);
        kids = collectChildItems(paths, store, item, matchPath, cachePath, kids, dbHelper);
        if (kids == null) {
            res.add(item);
            DebugTrace.record(paths, item.relativePath);
        } else if (kids != null && kids.size() > 0) {
            for (JunkItem kid : kids) {
                kid.status = 321;
            }
            item.children = kids;
            res.add(item);
        } else if (kids != null && kids.size() == 0) {
        }
    }

    /**
     * Merges three store sources into the children list in order: formatted entries, files found
     * under the roots, and case-insensitive matches. Each goes through appendChildren. Nested
     * subpaths are removed only after the second source, so the case-insensitive matches are not
     * pruned.
     */
    public static List<JunkItem> collectChildItems(ArrayList<String> paths, SignatureScanner store,
                                         JunkItem item, String matchPath, String cachePath, List<JunkItem> children, TrashDbHelper dbHelper) {
        List<JunkItem> extras = store.formatEntries(cachePath, item);
        children = appendChildren(item, matchPath, children, extras, dbHelper);

        extras = store.findFiles(cachePath, paths, item);
        if (extras != null) {
            children = appendChildren(item, matchPath, children, extras, dbHelper);
            removeNestedPaths(children);
        }

        extras = store.findFilesInsensitive(cachePath, paths, item);
        return appendChildren(item, matchPath, children, extras, dbHelper);
    }

    /**
     * Children without subPaths supply plain paths. A child with subPaths keeps only the subpaths
     * that are not strictly under one of those paths. Example with plain "a/cache": "a/cache/img"
     * is removed, while "a/cachex" and "a/cache" itself are kept. A child left with no subpaths is
     * removed from the list in place.
     */
    public static void removeNestedPaths(List<JunkItem> children) {
        if (children != null) {
            List<String> subPaths = new ArrayList<String>();
            for (JunkItem child : children) {
                if (child.subPaths == null) {
                    subPaths.add(child.relativePath);
                }
            }

            List<JunkItem> filtered = new ArrayList();
            for (JunkItem child : children) {
                if (child.subPaths == null) {
                    filtered.add(child);
                } else {
                    ArrayList<String> ks = new ArrayList<String>();
                    for (String p : child.subPaths) {
                        boolean match = false;
                        for (String path : subPaths) {
                            if (!p.startsWith(path)) {
                                continue;
                            }
                            int pos = path.length();
                            // The length test keeps substring within bounds and makes an exact
                            // match not count as nested.
                            if (p.length() > pos
                                    && p.substring(pos, pos + 1).equals("/")) {
                                match = true;
                                break;
                            }
                        }

                        if (!match) {
                            ks.add(p);
                        }
                    }

                    if (ks.size() > 0) {
                        child.subPaths = ks;
                        filtered.add(child);
                    }
                }
            }
            children.retainAll(filtered);
        }
    }

    /**
     * Each extra entry gets its fields from the parent through applyFields with its mode as a
     * string. When children is null the extras list itself becomes the children list, so later
     * addAll calls grow that same list.
     */
    private static List<JunkItem> appendChildren(JunkItem item, String matchPath, List<JunkItem> children,
                                                   List<JunkItem> extras, TrashDbHelper dbHelper) {
        if (extras != null) {
            for (JunkItem extra : extras) {
                dbHelper.applyFields(item, extra, matchPath, String.valueOf(extra.mode));
            }

            if (children == null) {
                children = extras;
            } else {
                children.addAll(extras);
            }
        }
        return children;
    }

    public void executeScan() {
        // notifyStart is sent even when there is nothing to scan, but notifyFinish is not sent in
        // that case.
        notifyStart();

        if (selectedPaths == null || selectedPaths.size() < 1) {
            return;
        }

        scanInParallel(selectedPaths, scanResults);
        // The finish code is 0 after a cancellation and 1 otherwise.
        notifyFinish(isCancelled() ? 0 : 1);
    }

    /**
     * Scans each top-level result as one task on a fixed pool sized by
     * CommonUtils2.getThreadCount. The queue is unbounded, so tasks wait in the queue rather than
     * running on the caller. Tasks mutate their own item, share scannedCount under lock, and may
     * share scanCache.
     */
    public void scanInParallel(ArrayList<String> paths, ArrayList<JunkItem> items) {
        int nThreads = CommonUtils2.getThreadCount();
        ExecutorService exeService = new ThreadPoolExecutor(nThreads, nThreads,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());

        // The loop runs over a copy of items, so changes to the caller's list do not affect which
        // tasks are submitted.
        final ArrayList<JunkItem> buffer = new ArrayList<JunkItem>(items);
        for (final JunkItem b : buffer) {
            exeService.execute(new Runnable() {
                @Override
                public void run() {
                    long start = 0;
                    if (AppDataPaths.debug) {
                        start = System.currentTimeMillis();
                    }
                    if (!isCancelled()) {
                        scanTrashItem(paths, b);
                        if (AppDataPaths.debug) {
                            long end = System.currentTimeMillis();
                            String name = b.relativePath + " ";
                            if (b.children != null) {
                                for (JunkItem item : b.children) {
                                    name += item.relativePath + " ";
                                }
                            }
                            OpLog.getInstance().d(TAG, "scanTrashInfo time:" + (end - start) + " " + name, "clear_sdk_trash_clear");
                        }
                    }
                }
            });
        }

        try {
            // shutdown lets queued tasks finish. The wait below lasts at most 90 seconds, and an
            // interruption is swallowed so the method goes on to save the cache.
            exeService.shutdown();
        } catch (Exception e) {
        }

        try {
            exeService.awaitTermination(90L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        // The cache is persisted once, after the walks, rather than from inside each task.
        if (scanCache != null) {
            scanCache.save();
        }
        if (DebugTrace.enabled) {
            DebugTrace.onScanFinished(context);
        }
    }

    /**
     * Guards the scannedCount increment and its progress notification so that concurrent tasks
     * send distinct counts.
     */
    private final Object lock = new Object();

    /**
     * A result with children scans each child and sums the children's totals into the parent; a
     * leaf scans its own path. It then sets fallback states, drops children that found nothing or
     * never became ready, and reports the item through reportItem. The parent's modifiedTime and
     * createdTime end up holding the summed values that scanDirectory adds to each child.
     */
    public void scanTrashItem(ArrayList<String> paths, JunkItem b) {
        boolean status = true;
        List<JunkItem> kids = b.children;
        if (kids != null && kids.size() > 0) {
            long size = 0;
            long date = 0;
            List<JunkItem> exs = null;

            for (JunkItem kid : new ArrayList<JunkItem>(kids)) {
                if (isCancelled()) {
                    break;
                }

                // A child with depth N is split in two. The original gets recursive true, so
                // scanFileTree counts only files changed within N days. The copy gets recursive
                // false and counts only older files, labelled with the "(N days ago)" suffix.
                if (kid.depth > 0) {
                    JunkItem bd = null;
                    try {
                        bd = kid.copy();
                    } catch (CloneNotSupportedException e) {
                        continue;
                    }

                    bd.enabled = true;
                    bd.state = 2;
                    bd.recursive = false;

                    kid.recursive = true;
                    bd.label += String.format(CommonUtils2.getString(context, "clear_sdk_day_ago", "(%d days ago)"), bd.depth);
                    if (exs == null) {
                        exs = new ArrayList<JunkItem>(3);
                    }

                    exs.add(bd);
                }

                // Progress advances once per child, so totalCount from computeTotalCount counts
                // children rather than results.
                scanItemPaths(kid, paths, b);
                size += kid.modifiedTime;
                date += kid.createdTime;
                synchronized (lock) {
                    notifyProgress(++scannedCount, totalCount, b.label);
                }
            }

            if (exs != null) {
                for (JunkItem ex : exs) {
                    if (isCancelled()) {
                        break;
                    }

                    // A copy is added to the children only if its own scan found a nonzero
                    // createdTime total.
                    scanItemPaths(ex, paths, b);
                    if (ex.createdTime > 0) {
                        size += ex.modifiedTime;
                        date += ex.createdTime;
                        kids.add(ex);
                    }
                }
            }

            b.modifiedTime = size;
            b.createdTime = date;

            // Items with children never take the state-2 fallback below, which only applies to
            // leaves.
            status = false;
        } else {
            // For a leaf, status tells whether any root held the directory; the state-2 fallback
            // below applies only when it did and the total stayed 0.
            status = scanDirectory(b.relativePath, paths, b);
            synchronized (lock) {
                notifyProgress(++scannedCount, totalCount, b.label);
            }
        }

        if (status && b.createdTime == 0
                && b.relativePath != null && !b.relativePath.equals("autonavidata60")) {
            b.state = 2;
        }

        // Status 368 is reported only when the scan produced a nonzero createdTime total.
        if (368 == b.status) {
            if (b.createdTime > 0) {
                reportItem(b);
            }
        } else {
            // kids and b.children are the same list here. Selected children that never became
            // ready are removed, walking backwards so that removals do not shift indexes still to
            // be visited.
            if (b.status == 33 && b.children != null
                    && b.children.size() > 0) {
                for (int i = b.children.size() - 1; i >= 0; i--) {
                    JunkItem kid = b.children.get(i);
                    if (kid.selected && !kid.ready) {
                        b.children.remove(i);
                    }
                }
            }

            // With a nonzero total, a leaf or a status-33 item is reported whole. Otherwise
            // children with a zero total are removed first, and the item is reported only if some
            // remain. A status-33 item with a zero total is still reported, and reportItem then
            // marks it state 2.
            if (b.createdTime != 0) {
                if (kids == null || b.status == 33) {
                    reportItem(b);
                } else {
                    for (int i = kids.size() - 1; i >= 0; i--) {
                        try {
                            JunkItem kid = kids.get(i);
                            if (kid.createdTime == 0) {
                                kids.remove(kid);
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (kids.size() > 0) {
                        reportItem(b);
                    }
                }
            } else if (b.status == 33) {
                reportItem(b);
            }
        }
    }

    /**
     * Scans every subPath, or the relative path when there are none, adding each scan's totals
     * into the item. It returns the result of the last scanDirectory call only.
     */
    private boolean scanItemPaths(JunkItem item, ArrayList<String> paths, JunkItem proto) {
        boolean status = false;
        if (item.subPaths != null) {
            for (String subPath : item.subPaths) {
                status = scanDirectory(subPath, paths, item);
            }
        } else {
            status = scanDirectory(item.relativePath, paths, item);
        }
        return status;
    }

    /**
     * Counts one progress step per child, or one per result without children. Example: one result
     * with 3 children and one leaf gives 4. The result is at least 1, and it is stored in
     * totalCount as well as returned.
     */
    private int computeTotalCount() {
        int total = 0;
        for (JunkItem item : scanResults) {
            if (item.children != null && item.children.size() != 0) {
                total += item.children.size();
            } else {
                total += 1;
            }
        }

        if (total == 0) {
            total = 1;
        }

        return totalCount = total;
    }

    /**
     * Claims each child's non-empty subPaths, or its relative path when it has no subPaths, and
     * the result's own path when it has no children.
     */
    private void collectProcessedPaths(ArrayList<JunkItem> res) {
        for (JunkItem b : res) {
            if (b.children != null && b.children.size() > 0) {
                for (JunkItem child : b.children) {
                    if (child.subPaths != null) {
                        for (String path : child.subPaths) {
                            if (!TextUtils.isEmpty(path)) {
                                processedPaths.add(path);
                            }
                        }
                    } else if (!TextUtils.isEmpty(child.relativePath)) {
                        processedPaths.add(child.relativePath);
                    }
                }
            } else if (!TextUtils.isEmpty(b.relativePath)) {
                processedPaths.add(b.relativePath);
            }
        }
    }

    /**
     * Does nothing after cancellation. For status 33, children with a zero total get state 2, and
     * the item itself gets state 2 only when its own total and every child total are zero.
     */
    private void reportItem(JunkItem item) {
        if (!isCancelled()) {
            if (33 == item.status) {
                boolean bl = item.createdTime == 0;
                if (item.children != null) {
                    for (JunkItem kid : item.children) {
                        if (kid.createdTime == 0) {
                            kid.state = 2;
                        } else {
                            bl = false;
                        }
                    }
                }

                if (bl) {
                    item.state = 2;
                }
            }

            if (listener != null) {
                listener.onItemFound(item);
            }
        }
    }

    /**
     * Walks root + separator + key under each root that has it as a directory. While the item's
     * state is still 0, scanFileTree also detects a size category; once a walk returns the skip
     * flag, the state becomes 1, count takes the category, and detection stops for the later
     * roots. It returns whether any root held the directory.
     */
    public boolean scanDirectory(String key, List<String> paths, JunkItem item) {
        long start = DebugTrace.enabled ? System.currentTimeMillis() : 0;
        boolean flag = false;

        boolean status = item.state == 0;


        long size = 0;
        long date = 0;

        // The walk is skipped only when the key is on skipList and NumberParser.isSkipped also
        // returns true.
        if (!skipList.contains(key) || (!NumberParser.isSkipped(item, paths))) {
            size = 0;
            date = 0;
            for (String path : paths) {
                if (isCancelled()) {
                    break;
                }

                File file = new File(path + File.separator + key);
                if (file.isDirectory()) {
                    flag = true;
                    // Passing the root's length lets scanFileTree cut the root prefix back out of
                    // any absolute path.
                    CleanStat stat = scanFileTree(file, status, path.length(), item);

                    if (status) {
                        if (stat.isDir) {
                            item.state = 1;

                            if (item.count == 0) {
                                item.count = stat.count;
                            }
                        }
                    }

                    // required is only ever set to true here, never cleared.
                    if (stat.isDir)
                        item.required = stat.isDir;

                    // scanFileTree returns its file count in size and its byte total in startTime,
                    // so that is what these two sums carry.
                    size += stat.size;
                    date += stat.startTime;

                    if (status) {
                        status = !stat.isDir;
                    }
                }
            }

            // A selected item that became ready during a walk moves from state 0 to 2 before
            // updateEnabled runs.
            if (item.selected && item.ready) {
                if (item.state == 0) {
                    item.state = 2;
                }
                item.updateEnabled();
            }
        }

        // The totals are added rather than assigned, so repeated calls for several subPaths or
        // roots accumulate on the same item.
        if (flag) {
            item.modifiedTime += size;
            item.createdTime += date;
        }

        // With DebugTrace enabled, any walk that takes longer than one second is logged.
        if (DebugTrace.enabled && (System.currentTimeMillis() - start) > 1000) {
            DebugTrace.logScan(context, key);
        }

        return flag;
    }

    /**
     * Breadth-first walk of root through a queue of FileNode entries. It polls at most 2000
     * directories and does not descend past depth 20. Along the way it counts files and bytes,
     * applies the age filter and exclude list, tags selected items, detects a size category, and
     * reads and writes scanCache. The returned CleanStat holds the category in count, the skip
     * flag in isDir, the file count in size and the byte total in startTime.
     */
    public CleanStat scanFileTree(File root, boolean detectSize, int basePathLen, JunkItem item) {
        CleanStat fs = new CleanStat();

        // true when only files older (or newer) than item.depth days are counted
        boolean dirty = false;

        boolean appSelected = false;
        long tm = 0;
        long diff = 0;
        boolean lessOrMore = true;

        // diff is the age limit in milliseconds; for example depth 7 gives 1000 * 60 * 60 * 24 * 7
        // = 604,800,000.
        if (item.depth > 0) {
            lessOrMore = item.recursive;
            tm = System.currentTimeMillis();
            diff = 1000L * 60 * 60 * 24 * item.depth;
            dirty = true;
        }

        long count = 0, s = 0;
        int category = 0;
        boolean skipDirectory = false;
        // The root prefix comes from the absolute path: root "/sdcard/a" with basePathLen 7 gives
        // "/sdcard". The size limit from excludeRules is looked up for that root.
        String path = root.getAbsolutePath().substring(0, basePathLen);
        String sizePath = path.toLowerCase(Locale.US);
        long sizeLimit = SizeLimits.getLimit(excludeRules, path);

        LinkedList<FileNode> pending = new LinkedList<FileNode>();
        pending.offer(new FileNode(root, 1));
        List<String> excludeList = null;

        // Only exclude entries that exist as directories under this root are kept, each relative
        // to the root.
        if (item.excludeList != null && item.excludeList.size() > 0) {
            excludeList = new ArrayList<String>();
            for (String p : item.excludeList) {
                File f = new File(path + File.separator + p);
                if (f.isDirectory()) {
                    excludeList.add(p);
                }
            }
        }

        // Single-element arrays act as out-parameters that FileLister.listFiles fills with the
        // directory and file counts of each listing.
        long[] dirNum = {0};
        long[] fileNum = {0};


        long index = 0;
        while (!pending.isEmpty()) {
            if (++index > 2000) {
                break;
            }

            if (isCancelled()) {
                break;
            }

            FileNode node = pending.poll();

            boolean flag = false;
            boolean cached = false;
            // Cache entries hold totals with no age filter, so they are used, and below stored,
            // only when item.depth <= 0.
            if (scanCache != null) {
                String cachePath = node.file.getAbsolutePath().toLowerCase(Locale.US);
                ScanCache.CacheEntry cacheEntry = scanCache.get(cachePath);
                if (cacheEntry != null && item.depth <= 0) {
                    File cacheFile = new File(cacheEntry.path);
                    // A cached entry counts only while its directory still exists and has the same
                    // last-modified time. Otherwise the entry is removed. In both cases the
                    // directory is listed so that its subdirectories are queued.
                    boolean ok = cacheFile.isDirectory() && cacheFile.lastModified() == cacheEntry.lastModified;
                    if (ok) {
                        s += cacheEntry.size;
                        count += cacheEntry.count;
                        // The category and the skip flag come from the cache only while the walk
                        // has not already set them.
                        if (category == 0 && cacheEntry.category != 0) {
                            category = cacheEntry.category;
                        }
                        if (!skipDirectory && cacheEntry.flag) {
                            skipDirectory = cacheEntry.flag;
                        }
                        cached = true;
                    } else {
                        String key = node.file.getAbsolutePath().toLowerCase(Locale.US);
                        scanCache.remove(key);
                    }
                }
            }

            dirNum[0] = 0;
            fileNum[0] = 0;
            List<JniFileInfo> members = FileLister.listFiles(
                    node.file.getAbsolutePath(), 10000, dirNum, fileNum);
            // An unreadable or empty first directory makes a selected item ready and returns an
            // empty CleanStat; in any other case the directory counts as one entry and its
            // children are not queued.
            if (members == null) {
                if (index == 1
                        && item.selected) {
                    item.ready = true;
                    return fs;
                }
                count++;
                continue;
            }

            String dn = node.file.getAbsolutePath();
            int memNum = members.size();
            if (memNum == 0) {
                if (index == 1
                        && item.selected) {
                    item.ready = true;
                    return fs;
                }
                count++;
                continue;
            }

            // Large directories of an unselected item are estimated rather than listed: the
            // per-file size from getDirSize times the file count, capped at 4 GiB (4,294,967,296),
            // plus the directory count. Example: 100 files at 2048 bytes adds 204,800 + dirNum.
            // Subdirectories of an estimated directory are not queued.
            if (fileNum[0] > 50 && !item.selected) {
                String relativePath = node.file.getAbsolutePath().substring(basePathLen + 1);
                System.currentTimeMillis();
                long sz = NumberParser.getDirSize(relativePath, fileNum[0], dn, members);
                if (sz >= 0) {
                    long tmp = ((int) fileNum[0]) * sz;
                    if (tmp > (1024l * 1024 * 1024 * 4)) {
                        tmp = 1024l * 1024 * 1024 * 4;
                    }
                    s += tmp + dirNum[0];
                    count++;
                    continue;
                }
            }

            String sub = null;

            boolean apkFound = false;

            long subFileSize = 0;
            long subFileNum = 0;
            for (JniFileInfo mem : members) {
                if (isCancelled()) {
                    return fs;
                }

                sub = dn + File.separator + mem.mName;
                File file = new File(sub);
                sub = sub.toLowerCase();
                String key = node.file.getAbsolutePath().toLowerCase();
                // An exact match with an exclude entry is not descended. A prefix match means an
                // excluded directory lies deeper, so this one is descended but not tagged.
                if (mem.isDirectory()) {
                    boolean active = false;
                    boolean matched = false;
                    if (excludeList != null) {
                        String relativePath = null;
                        for (String p : excludeList) {
                            relativePath = sizePath + File.separator + p;
                            if (relativePath.equals(sub)) {
                                matched = true;
                                break;
                            } else if (relativePath.startsWith(sub)) {
                                active = true;
                            }
                        }
                    }

                    if (node.depth >= 20) {
                        continue;
                    } else if (matched) {
                        // excluded directories are not descended into
                    } else {
                        pending.offer(new FileNode(file, node.depth + 1));
                        // For a selected item each descended subdirectory is tagged and marks the
                        // item ready, except when an excluded directory lies beneath it.
                        if (item.selected && !active) {
                            appSelected = true;
                            if (!item.ready) {
                                item.ready = true;
                            }
                            if (item.tags == null) {
                                item.tags = new ArrayList<String>();
                            }
                            item.tags.add(sub);
                        }
                    }
                } else if (!cached && mem.isFile() && dirNum[0] <= sizeLimit) {
                    if (item.selected) {
                        if (!item.ready) {
                            item.ready = true;
                        }

                        appSelected = true;

                        // flag makes the parent directory's key be tagged at most once per listed
                        // directory.
                        if (!flag) {
                            flag = true;
                            if (item.tags == null) {
                                item.tags = new ArrayList<String>();
                            }
                            if (!item.tags.contains(key)) {
                                item.tags.add(key);
                            }
                        }
                    }

                    // Age filter: selected means the file is older than depth days. recursive true
                    // skips those older files, and false skips the newer ones.
                    if (dirty) {
                        boolean selected = Math.abs(tm - mem.mTime) > diff;
                        if ((lessOrMore && selected)
                                || !lessOrMore && !selected) {
                            continue;
                        }
                    }

                    long len = mem.mLength;

                    // The first file of a known type above its threshold fixes the category and
                    // stops detection: type 0 above 60 KiB gives 3, type 1 above 512 KiB gives 1,
                    // type 2 above 1 MiB gives 2, and type 4 above 10 KiB gives 4. Example: a 600
                    // KiB type-1 file is 614,400 > 524,288, so the category is 1.
                    if (detectSize && !skipDirectory) {
                        switch (com.qihoo.cleandroid.sdk.filemanager.FileType.getFileType(mem.mName)) {
                            case 0:
                                if (len > 60L << 10) {
                                    skipDirectory = true;
                                    category = 3;
                                }
                                break;
                            case 1:
                                if (len > 512L << 10) {
                                    skipDirectory = true;
                                    category = 1;
                                }
                                break;
                            case 2:
                                if (len > 1024L << 10) {
                                    skipDirectory = true;
                                    category = 2;
                                }
                                break;
                            case 4:
                                if (len >  10L << 10) {
                                    skipDirectory = true;
                                    category = 4;
                                }
                                break;
                        }
                    }
                    s += len;
                    count++;
                    subFileNum++;
                    subFileSize += len;

                    // With category 34, .apk files go to the checker; with category 35, any file
                    // that the first branch did not take also goes to it.
                    if (apkChecker != null) {
                        if (feature34Enabled && mem.mName.toLowerCase(Locale.US).endsWith(".apk")) {
                            boolean th = apkChecker.check(mem, dn, basePathLen, item);
                            apkFound = apkFound || th;
                        } else if (feature35Enabled) {
                            boolean th = apkChecker.check(mem, dn, basePathLen, item);
                            apkFound = apkFound || th;
                        }
                    }
                }
            }

            // checked is sticky: once any directory yields a checker hit, it stays true for the
            // item.
            item.checked = item.checked || apkFound;

            // A directory is cached only when it had no checker hit, was not itself served from
            // the cache, reported no files, had more than 20 members, and no age filter applied.
            if (scanCache != null && !apkFound && !cached
                    && fileNum[0] == 0 && memNum > 20
                    && item.depth <= 0) {
                String cachePath = node.file.getAbsolutePath().toLowerCase(Locale.US);
                scanCache.put(cachePath, subFileNum, subFileSize, category, skipDirectory);
            }
        }

        fs.count = category;
        fs.isDir = skipDirectory;
        fs.size = count;
        fs.startTime = s;

        // A selected, ready item records the lower-cased root in includeList when a file or
        // directory under it was tagged. If a size category was found while the item was still in
        // state 0, it becomes state 1 with the media label.
        if (item.selected && item.ready) {
            if (appSelected) {
                if (item.includeList == null) {
                    item.includeList = new ArrayList<String>();
                }
                item.includeList.add(path.toLowerCase(Locale.US));
            }

            if (item.state == 0 && fs.isDir) {
                item.state = 1;
                item.label = CommonUtils2.getString(context, "clear_sdk_uninstalled_media", "Media Files");
            }
        }

        return fs;
    }


    private boolean feature32Enabled = false;
    private boolean feature33Enabled = false;
    private boolean feature323Enabled = false;
    private boolean feature35Enabled = false;
    private boolean feature34Enabled = false;
    private boolean feature36Enabled = false;

    @Override
    public void cancel() {
        // dbHelper is non-null only while queryTrashItems runs, so the flag can stop a database
        // scan in progress.
        if (dbHelper != null) {
            dbHelper.cancelled = true;
        }
        super.cancel();
    }

    /**
     * Queue entry for scanFileTree; the root starts at depth 1, and each subdirectory is one
     * deeper.
     */
    public static final class FileNode {
        public File file;
        public int depth;

        FileNode(File file, int depth) {
            this.file = file;
            this.depth = depth;
        }
    }

    /**
     * Database templates are loaded first, and the scanned items then overwrite them under the
     * same lower-cased key. A failure to load templates leaves only the item labels.
     */
    public void updateLabelMap(ArrayList<JunkItem> items) {
        HashMap<String, ScanLabel> labels = new HashMap<String, ScanLabel>();
        TrashDbHelper dbHelper = null;
        try {
            dbHelper = new TrashDbHelper(context);

            HashMap<String, String> systemTags = dbHelper.loadTemplates();
            if (systemTags != null) {
                for (Map.Entry<String, String> tag : systemTags.entrySet()) {
                    ScanLabel label = new ScanLabel(tag.getKey(), tag.getValue(), tag.getKey(), null);
                    labels.put(label.key.toLowerCase(Locale.US), label);
                }
            }
        } catch (Exception e) {
            // continue with the labels of the scanned items
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        for (JunkItem b : items) {
            if (b.children != null && b.children.size() > 0) {
                List<String> cps = new ArrayList<String>();
                for (JunkItem item : b.children) {
                    String ll = item.label;
                    // Selected children get a null value, so only their parent's title and
                    // matchPath describe them.
                    if (item.selected) {
                        ll = null;
                    }

                    // A wildcard path adds one label per concrete subpath, then still falls
                    // through to add the wildcard path itself.
                    if (item.relativePath.contains("*")) {
                        if (item.subPaths != null) {
                            for (String path : item.subPaths) {
                                ScanLabel label = new ScanLabel(path, ll, b.label, b.matchPath);
                                labels.put(label.key.toLowerCase(Locale.US), label);
                                cps.add(item.relativePath);
                            }
                        }
                    }

                    ScanLabel label = new ScanLabel(item.relativePath, ll, b.label, b.matchPath);
                    labels.put(label.key.toLowerCase(Locale.US), label);
                    cps.add(item.relativePath);
                }

                // The parent gets its own label only if no child shares its relative path, so a
                // child's label is not overwritten.
                if (!cps.contains(b.relativePath)) {
                    ScanLabel label = new ScanLabel(b.relativePath, null, b.label, null);
                    labels.put(label.key.toLowerCase(Locale.US), label);
                }
            } else {
                // A result without children uses its path as the title and carries its matchPath
                // as the parent.
                ScanLabel label = new ScanLabel(b.relativePath, b.label, b.relativePath, b.matchPath);
                labels.put(label.key.toLowerCase(Locale.US), label);
            }
        }
        // The map is assigned only when complete, so a reader sees either the previous map or the
        // new one.
        this.labels = labels;
    }

    /**
     * Label entry whose key keeps the original path case, while the map that holds it is keyed by
     * the lower-cased path.
     */
    public static class ScanLabel {
        public String key;
        public String value;
        public String title;
        public String parent;

        public ScanLabel(String key, String value, String title, String parent) {
            this.key = key;
            this.value = value;
            this.title = title;
            this.parent = parent;
        }
    }

}
