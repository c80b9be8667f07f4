package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the clear engine.
 */
public final class CommonUtils2 {

    private CommonUtils2() {
    }

    /**
     * The app's string resource of that name, or the fallback when there is none.
     */
    public static String getString(Context context, String name, String fallback) {
        try {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        } catch (Throwable e) {
            // fall back
        }
        return fallback;
    }

    /** Package names of the running app processes (first package of each). */
    public static List<String> getRunningPackages(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ProcessLister.getRunningProcesses(context);
        if (processes == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            String pkg = p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
            if (pkg != null && !list.contains(pkg)) {
                list.add(pkg);
            }
        }
        return list;
    }

    /** The clean targets of the rule data (absent: none). */
    public static CleanTargets loadCleanTargets(Context context) {
        return new CleanTargets();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
