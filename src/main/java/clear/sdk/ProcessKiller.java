/*
 * Ends processes for the cleaner. kill asks ActivityManager to stop a package's background
 * processes and then marks the AppPackageInfo with status 3. killPid sends a kill signal to a
 * numeric process id given as text.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

/**
 * Ends apps' background processes through ActivityManager (KILL_BACKGROUND_PROCESSES); the
 * privileged KillTask path is used only when it is enabled.
 */
public class ProcessKiller {

    private final Context context;
    private final ActivityManager activityManager;
    private KillTask killTask;

    public ProcessKiller(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void setKillTask(KillTask killTask) {
        this.killTask = killTask;
    }

    public void kill(AppPackageInfo info) {
        if (info == null || info.packageName == null || activityManager == null) {
            return;
        }
        try {
            activityManager.killBackgroundProcesses(info.packageName);
            // The status is set only after the call returns, so a SecurityException leaves it
            // unchanged.
            info.status = 3;
        } catch (SecurityException e) {
            // permission missing
        }
    }

    public void killPid(String pid) {
        try {
            // A non-numeric pid throws NumberFormatException, which the catch swallows, so nothing
            // is killed.
            android.os.Process.killProcess(Integer.parseInt(pid));
        } catch (Exception e) {
            // not a pid
        }
    }
}
