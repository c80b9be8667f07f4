/*
 * Remembers per-folder totals keyed by path, with the folder's modification time taken at put. A
 * caller can compare that time with the folder's current one to decide whether the totals still
 * hold. Every map access is synchronized, so scan threads can share one instance.
 */
package clear.sdk;

import java.io.File;
import java.util.HashMap;

/**
 * Folder totals of the last path scan, so an unchanged folder is not listed again (kept while
 * the scan task lives).
 */
public class ScanCache {

    /** One folder: its totals and its last-modified time when they were taken. */
    public static class CacheEntry {
        public String path;
        public long lastModified;
        public long count;
        public long size;
        public int category;
        public boolean flag;
    }

    private final HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public synchronized CacheEntry get(String path) {
        return entries.get(path);
    }

    public synchronized void put(String path, long count, long size, int category, boolean flag) {
        // A put for a path already present replaces the old entry.
        CacheEntry e = new CacheEntry();
        e.path = path;
        // The time is read now, not when the totals were counted; File.lastModified gives 0 for a
        // missing path.
        e.lastModified = new File(path).lastModified();
        e.count = count;
        e.size = size;
        e.category = category;
        e.flag = flag;
        entries.put(path, e);
    }

    public synchronized void remove(String path) {
        entries.remove(path);
    }

    public synchronized void clear() {
        entries.clear();
    }

    /** Nothing to write: the totals live in memory only. */
    public void save() {
    }
}
