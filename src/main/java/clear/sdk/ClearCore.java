/*
 * Wraps the application context and hands out the engine's parts: a new scan task or whitelist on
 * each call, and one process manager created lazily. It also deletes files and folders
 * recursively. instance is volatile so that the publication by Entry is seen on every thread.
 */
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;

import java.io.File;

/**
 * The licensed core of the clear SDK. Entry.getModule creates it once the auth code passed the
 * licence check; the engine (junk scans, rule store, processes, whitelists, deletion) is reached
 * only through it.
 */
public class ClearCore {

    /** Set by Entry.getModule after the licence check; null while unlicensed. */
    public static volatile ClearCore instance;

    final Context context;
    private ProcessClearManager processClearManager;

    /**
     * Package-private; ClearCoreFactory is the way to build one.
     */
    ClearCore(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The junk scan: app caches (32), the rule path scan (321/323 app junk, 33 leftovers, 368
     * system logs) and the disk scan (34, 35, 36), as one task.
     */
    public ScanTask newScanTask() {
        return new ScanTask(context);
    }

    /**
     * Synchronized, so concurrent first calls create and init only one manager.
     */
    public synchronized ProcessClearManager getProcessClearManager() {
        if (processClearManager == null) {
            processClearManager = new ProcessClearManager();
            processClearManager.init(context);
        }
        return processClearManager;
    }

    public IWhitelist newWhitelist(int type) {
        // A fresh whitelist for each call, initialised with the given type.
        WhitelistManager whitelist = new WhitelistManager(context);
        whitelist.init(type);
        return whitelist;
    }

    /**
     * Deletes a file or a folder with everything in it; true when nothing is left.
     */
    public boolean deletePath(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File f) {
        // Children are deleted first, so a folder is empty by the time it is deleted itself.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    delete(c);
                }
            }
        }
        // A path that was already gone counts as success, so a missing file returns true.
        return f.delete() || !f.exists();
    }
}
