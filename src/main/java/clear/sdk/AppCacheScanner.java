/*
 * For each installed app, or only the listed packages, sums the files in
 * Android/data/<package>/cache under every storage root. One category-32 item is reported per app
 * that has files, naming all of its cache folders. setPathList narrows the apps, and start runs
 * scan on a new thread. Progress counts apps, not folders.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app cache scan (32): for every installed app, its cache folder on each storage root
 * (Android/data/<package>/cache). Items carry kind 32, owner = package, label = app name, the
 * folder in subPaths, size and file count.
 */
public class AppCacheScanner extends BaseTask {

    public AppCacheScanner(Context context) {
        super(context);
        this.tag = AppCacheScanner.class.getSimpleName();
    }

    /** As ScanTask builds it; the rules are applied by the ScanTask to what it reports. */
    public AppCacheScanner(Context context, CleanRuleStore ruleStore, TrashConfig trashConfig) {
        this(context);
    }

    private List<String> packages;

    /** The packages to look at (null: every installed app). */
    public void setPathList(List<String> packages) {
        // Copied, so later changes to the caller's list do not alter a scan.
        this.packages = packages == null ? null : new ArrayList<String>(packages);
    }

    /** Runs the scan on its own thread; finished is set when it ends. */
    public void start() {
        // The thread is named after tag and never joined; callers poll finished, which
        // onScanFinish sets.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, tag).start();
    }

    public void scan() {
        onScanStart();
        if (containsCategory(trashTypes, 32)) {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps;
            try {
                // Any failure counts as no apps, so the scan still signals type 32 finished.
                apps = pm.getInstalledApplications(0);
            } catch (Throwable e) {
                apps = new ArrayList<ApplicationInfo>();
            }
            if (packages != null) {
                List<ApplicationInfo> listed = new ArrayList<ApplicationInfo>();
                for (ApplicationInfo ai : apps) {
                    // Listed packages that are not installed are simply never matched.
                    if (packages.contains(ai.packageName)) {
                        listed.add(ai);
                    }
                }
                apps = listed;
            }
            ArrayList<String> roots = storageProvider.getPaths();
            int index = 0;
            for (ApplicationInfo ai : apps) {
                if (isCancelled()) {
                    break;
                }
                notifyProgress(index++, apps.size(), ai.packageName);
                JunkItem item = null;
                for (String root : roots) {
                    File cache = new File(root, "Android/data/" + ai.packageName + "/cache");
                    if (!cache.isDirectory()) {
                        continue;
                    }
                    long[] sc = ApkChecker.sizeOf(cache);
                    // A cache folder with no files, even if it has subfolders, adds nothing.
                    if (sc[1] == 0) {
                        continue;
                    }
                    // The item is created on the first root with files, so an app yields one item
                    // spread over all roots.
                    if (item == null) {
                        item = new JunkItem();
                        item.kind = 32;
                        item.status = 32;
                        item.owner = ai.packageName;
                        item.label = AppLabels.getLabel(ai.packageName, pm);
                        item.subPaths = new ArrayList<String>();
                        item.state = 2;
                    }
                    item.subPaths.add(cache.getAbsolutePath());
                    item.size += sc[0];
                    item.count += (int) sc[1];
                }
                if (item != null) {
                    item.updateEnabled();
                    notifyItem(item);
                }
            }
            // Sent even when the loop stopped on cancel.
            notifyTypeFinished(32);
        }
        onScanFinish(isCancelled() ? 0 : 1);
    }
}
