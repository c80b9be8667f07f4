/*
 * Fetches the running app processes from ActivityManager. It returns null when that service is
 * unavailable, so callers must check for null as well as for an empty list.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The running app processes.
 */
public final class ProcessLister {

    private ProcessLister() {
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null ? am.getRunningAppProcesses() : null;
    }
}
