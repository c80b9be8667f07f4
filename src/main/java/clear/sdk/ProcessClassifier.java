/*
 * Decides how the process cleaner treats a package, checking in a fixed order. A null name counts
 * as clearable and the host app is flagged 6. Next come the rule-data levels, then the
 * installed-app flags, where a name PackageManager doesn't know is kept. configStore is a public
 * field set from outside; while it is null the rule step is skipped, and load must run before its
 * levels take effect.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Sorts running apps for the process cleaner. Flags: 0 none (clearable), 1 keep, 2 care,
 * 6 the host app itself. The rule-data levels ("package", "process", "greylist") come from
 * PackageWhitelistCache; system apps are kept.
 */
public class ProcessClassifier {

    public static class ClassifyResult {
        public int flag;
        public boolean invalid;
    }

    private final Context context;
    public PackageWhitelistCache configStore;

    public ProcessClassifier(Context context) {
        this.context = context;
    }

    public void load() {
        if (configStore != null) {
            configStore.loadConfig(context, false);
        }
    }

    public void prepare() {
        load();
    }

    /**
     * A null result means flag 0, clearable; every other flag comes wrapped in a ClassifyResult.
     * appInfo is not read here.
     */
    public ClassifyResult classify(String pkg, int mode, ActivityManager.RunningAppProcessInfo appInfo) {
        int flag = classifyPackage(pkg, mode);
        if (flag == 0) {
            return null;
        }
        ClassifyResult result = new ClassifyResult();
        result.flag = flag;
        return result;
    }

    public int classifyPackage(String pkg, int mode) {
        if (pkg == null) {
            return 0;
        }
        if (pkg.equals(context.getPackageName())) {
            return 6;
        }
        if (configStore != null) {
            int level = configStore.getConfigInt("package", pkg);
            // A "package" level of 0 falls back to the "process" key. Levels 2 and 3 both map to
            // flag 2, and any other nonzero level falls through to the system-app check.
            if (level == 0) {
                level = configStore.getConfigInt("process", pkg);
            }
            if (level == 1) {
                return 1;
            } else if (level == 2 || level == 3) {
                return 2;
            }
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkg, 0);
            // Only preinstalled system apps that were never updated are kept. An app whose flags
            // carry both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP falls through and returns 0.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                return 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not an installed package: a system process name
            return 1;
        }
        return 0;
    }

    /** System process names are kept. */
    public int classifyProcessName(String processName) {
        // Matching is by prefix, so "android.process.media" or "com.android.systemui:ui" return 1,
        // as does a null name.
        if (processName == null || "system".equals(processName) || processName.startsWith("android.process.")
                || processName.startsWith("com.android.systemui")) {
            return 1;
        }
        return 0;
    }

    /** The host app is never queued for killing. */
    public boolean isExcluded(String packageName) {
        return packageName == null || packageName.equals(context.getPackageName());
    }
}
