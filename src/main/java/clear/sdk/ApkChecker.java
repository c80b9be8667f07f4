/*
 * Walks every storage root and reports .apk files as category 34 and files of 10 MiB or more as
 * category 35 at once through the listener. Smaller files and empty folders go to a TrashCollector
 * for category 36. setData records the folders the rule path scan already covered, so both the
 * walk and the system-log pass skip them. prepare creates the collector early, so check can report
 * files that path scan meets. After all roots, scan adds the system log folders, merges the
 * collector's items, moves its totals into size and count, and emits them. Each wanted category is
 * then signalled finished.
 */
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The disk scan: walks the storage roots and reports APK files (34), big files (35) and, through
 * TrashCollector, system junk (36: temp, log and backup files, empty folders, thumbnails, system
 * logs). Items carry kind = category, status = item type, size and count.
 */
public class ApkChecker extends BaseTask {

    /** Files from this size on count as big files. */
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * walk lists a root at depth 0 and enters a subfolder only while depth is below 8. Files down
     * to nine levels under a root are seen; deeper folders are neither walked nor reported as
     * empty.
     */
    private static final int MAX_DEPTH = 8;

    /**
     * Created by prepare() or lazily by scan(); release() drops it and cancel() forwards to it.
     */
    private TrashCollector collector;
    /** Folders (relative to a root, lower case) the rule path scan already covered. */
    private List<String> coveredPaths;

    /**
     * As ScanTask hands it over: the volumes, the roots, the folders the path scan covers and the
     * items it matched; those folders are not walked again.
     */
    public void setData(List<StorageInfo.Volume> volumes, List<String> roots, List<String> scannedPaths,
                        List<JunkItem> matchedRules, TrashConfig filterRules) {
        // Entries are lower-cased with Locale.US so that isCovered matches without regard to case.
        // Null entries are dropped, and a null list leaves nothing covered.
        ArrayList<String> covered = new ArrayList<String>();
        if (scannedPaths != null) {
            for (String p : scannedPaths) {
                if (p != null) {
                    covered.add(p.toLowerCase(Locale.US));
                }
            }
        }
        // The list is replaced as a whole, so a second call forgets the first set of folders.
        coveredPaths = covered;
    }

    /** Readies the collector, so check() can run while the path scan walks. */
    public void prepare() {
        collector = new TrashCollector(context);
    }

    /**
     * A file the path scan met in a rule folder: an APK (34) or a big file (35) is reported here,
     * as the disk scan won't walk that folder. True when it was reported.
     */
    public boolean check(JniFileInfo file, String dir, int basePathLen, JunkItem owner) {
        // Only the name decides what is an APK, and mLength decides what is big. An APK is never
        // reported as big, even when category 34 is not wanted. Other files are not passed on to
        // the collector here.
        String lower = file.mName.toLowerCase(Locale.US);
        File f = new File(dir, file.mName);
        if (lower.endsWith(".apk")) {
            if (containsCategory(trashTypes, 34)) {
                notifyItem(newFileItem(f, 34, 34));
                return true;
            }
        } else if (file.mLength >= BIG_FILE_SIZE && containsCategory(trashTypes, 35)) {
            notifyItem(newFileItem(f, 35, 35));
            return true;
        }
        // False when nothing was reported, which includes an APK while category 34 is not wanted.
        return false;
    }

    public ApkChecker(Context context) {
        super(context);
        this.tag = ApkChecker.class.getSimpleName();
    }

    public void scan() {
        onScanStart();
        // The flags are read once per scan; a null trashTypes wants all three.
        boolean want34 = containsCategory(trashTypes, 34);
        boolean want35 = containsCategory(trashTypes, 35);
        boolean want36 = containsCategory(trashTypes, 36);
        // Covers a scan that runs without a prior prepare() or after release().
        if (collector == null) {
            collector = new TrashCollector(context);
        }
        // The volumes are only needed by the thumbnail pass.
        List<StorageInfo.Volume> volumes = StorageInfo.getVolumes(context);
        ArrayList<String> roots = storageProvider.getPaths();
        int index = 0;
        for (String root : roots) {
            if (isCancelled()) {
                break;
            }
            // Progress counts roots: with two roots it reports 0 of 2, then 1 of 2, each before
            // that root is walked.
            notifyProgress(index++, roots.size(), root);
            // The relative path starts empty, so a root's child is named by itself, such as
            // "Download", and a grandchild as "Download/x". These are the strings isSkipped and
            // isCovered compare.
            walk(new File(root), 0, "", want34, want35, want36);
            if (want36) {
                collector.scanThumbnails(root, volumes);
            }
        }
        // The system log pass runs once after all roots and is skipped entirely if the scan was
        // cancelled.
        if (want36 && !isCancelled()) {
            ArrayList<JunkItem> items = new ArrayList<JunkItem>();
            collector.scanSystemLogs(items, roots);
            for (java.util.Iterator<JunkItem> it = items.iterator(); it.hasNext(); ) {
                JunkItem item = it.next();
                // A log folder the path scan already covered is dropped; any other is summed under
                // every root.
                if (isCovered(item.relativePath)) {
                    it.remove();
                } else {
                    fillDirItem(item, roots);
                }
            }
            // The collector's items are placed ahead of the log folder items.
            items.addAll(0, collector.getItems());
            for (JunkItem item : items) {
                item.kind = 36;
                // Only a zero size triggers the move, so a log folder sized by fillDirItem keeps
                // its own sums unless they came to zero.
                if (item.size == 0) {
                    // TrashCollector keeps the byte total in createdTime and the count in modifiedTime
                    item.size = item.createdTime;
                    item.count = (int) item.modifiedTime;
                }
                item.updateEnabled();
                // Items with neither bytes nor files are not reported.
                if (item.size > 0 || item.count > 0) {
                    notifyItem(item);
                }
            }
        }
        // Finish signals go out for every wanted category, even after a cancel.
        if (want34) {
            notifyTypeFinished(34);
        }
        if (want35) {
            notifyTypeFinished(35);
        }
        if (want36) {
            notifyTypeFinished(36);
        }
        // Status 0 means cancelled and 1 means complete.
        onScanFinish(isCancelled() ? 0 : 1);
    }

    private void walk(File dir, int depth, String rel, boolean want34, boolean want35, boolean want36) {
        // listFiles gives null for an unreadable folder, which silently ends this branch.
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (isCancelled()) {
                return;
            }
            String name = f.getName();
            // Always joined with "/", whatever the platform separator.
            String relChild = rel.length() == 0 ? name : rel + "/" + name;
            if (f.isDirectory()) {
                // The depth check comes before the folder is listed, so a folder past the limit is
                // not reported as empty either.
                if (isSkipped(relChild) || isCovered(relChild) || depth >= MAX_DEPTH) {
                    continue;
                }
                // An unreadable folder (null list) is not treated as empty; it goes to walk, where
                // a null listFiles ends it.
                String[] sub = f.list();
                if (sub != null && sub.length == 0) {
                    if (want36) {
                        collector.addEmptyFolder(f.getAbsolutePath());
                    }
                } else {
                    walk(f, depth + 1, relChild, want34, want35, want36);
                }
            } else {
                String lower = name.toLowerCase(Locale.US);
                // An APK is checked first whatever its size. Only a non-APK under 10 MiB reaches
                // the collector, so an unwanted APK or big file is neither reported nor collected.
                if (lower.endsWith(".apk")) {
                    if (want34) {
                        notifyItem(newFileItem(f, 34, 34));
                    }
                } else if (f.length() >= BIG_FILE_SIZE) {
                    if (want35) {
                        notifyItem(newFileItem(f, 35, 35));
                    }
                } else if (want36) {
                    // Wraps the file's name, length and time in the JniFileInfo that classifyFile
                    // takes, with mType set to 1.
                    JniFileInfo info = new JniFileInfo();
                    info.mName = name;
                    info.mLength = f.length();
                    info.mTime = f.lastModified();
                    info.mType = 1;
                    collector.classifyFile(info, f.getAbsolutePath());
                }
            }
        }
    }

    /** App data, OBB files and the folders TrashCollector reports as a whole are not walked. */
    private boolean isSkipped(String rel) {
        // These are exact, case-sensitive matches, so "Android/data" is skipped while
        // "android/data" is not, unless it is covered.
        return "Android/data".equals(rel) || "Android/obb".equals(rel) || "DCIM/.thumbnails".equals(rel)
                || (collector != null && collector.isSystemLogDir(rel));
    }

    private boolean isCovered(String rel) {
        // This is a linear search through the covered list for each folder name.
        return coveredPaths != null && rel != null && coveredPaths.contains(rel.toLowerCase(Locale.US));
    }

    /**
     * Each file becomes one item with count 1. Here modifiedTime holds the real modification time,
     * unlike collector items, whose totals scan moves out.
     */
    private JunkItem newFileItem(File f, int kind, int status) {
        JunkItem item = new JunkItem();
        item.kind = kind;
        item.status = status;
        item.label = f.getName();
        item.matchPath = f.getAbsolutePath();
        item.size = f.length();
        item.count = 1;
        item.modifiedTime = f.lastModified();
        item.state = 2;
        item.updateEnabled();
        return item;
    }

    /** Sizes a system log folder that scanSystemLogs named, under every root that has it. */
    private void fillDirItem(JunkItem item, List<String> roots) {
        // Created on demand so that the absolute folder of each root can be appended.
        if (item.subPaths == null) {
            item.subPaths = new ArrayList<String>();
        }
        for (String root : roots) {
            File f = new File(root, item.relativePath);
            if (f.exists()) {
                item.subPaths.add(f.getAbsolutePath());
                // Sums across roots: 3 files of 2 KB on one root and 1 file of 1 KB on another add
                // up to size 3 KB and count 4.
                long[] sc = sizeOf(f);
                item.size += sc[0];
                item.count += (int) sc[1];
            }
        }
    }

    /**
     * Returns {bytes, file count}, where folders add nothing themselves. A folder holding a.txt
     * (100 bytes) and sub/b.txt (50 bytes) gives {150, 2}. A missing path gives {0, 0}, and there
     * is no depth limit.
     */
    public static long[] sizeOf(File f) {
        long[] r = new long[2];
        if (f.isFile()) {
            r[0] = f.length();
            r[1] = 1;
            return r;
        }
        File[] list = f.listFiles();
        if (list != null) {
            for (File c : list) {
                long[] s = sizeOf(c);
                r[0] += s[0];
                r[1] += s[1];
            }
        }
        return r;
    }

    public void release() {
        // A later scan() creates a fresh collector.
        collector = null;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Read into a local so a concurrent release() cannot null it between the check and the
        // call.
        TrashCollector c = collector;
        if (c != null) {
            c.cancel();
        }
    }
}
