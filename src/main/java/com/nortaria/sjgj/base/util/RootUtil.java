/*
 * Offers static checks on root access and on other apps' processes. isRoot looks for an su binary
 * in two system directories and reads the permission string of its `ls -l` listing. The other
 * methods query ActivityManager: by process name, by the base activity package of running tasks,
 * or by the uid of running services, which getPackageUid can supply from PackageManager. The
 * methods share no state and can be called in any order.
 */
package com.nortaria.sjgj.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

public class RootUtil {

    public static boolean isRoot() {

        // Short-circuit evaluation means the xbin path is examined only when the bin path is
        // missing or fails the permission check.
        return (new File("/system/bin/su").exists() && checkSuPermission("/system/bin/su"))
                || (new File("/system/xbin/su").exists() && checkSuPermission("/system/xbin/su"));
    }

    private static boolean checkSuPermission(String filePath) {

        BufferedReader bufferedReader = null;
        Process process = null;

        try {

            // Only the first line of the listing's output is read below.
            process = Runtime.getRuntime().exec("ls -l " + filePath);

            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String str = bufferedReader.readLine();
            HarwkinLogUtil.info(str);

            if (str != null && str.length() >= 4) {

                // In a listing such as "-rwsr-xr-x", index 3 is the owner execute slot. Here it
                // holds 's', meaning setuid plus execute, so the result is true. A plain 'x' is
                // also accepted, while '-' gives false.
                char flag = str.charAt(3);

                if (flag == 's' || flag == 'x')

                    return true;
            }
        } catch (IOException e) {

            // An I/O failure is only printed, and the method falls through to return false.
            e.printStackTrace();

        } finally {

            if (process != null) {
                // Because this runs in the finally block, the child process is destroyed on every
                // path, including the early return of true.
                process.destroy();
            }
        }
        return false;
    }

    public static boolean getRunningAppProcesses(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runing = activityManager.getRunningAppProcesses();
        // 获得系统里正在运行的所有进程
        if (runing != null) {
            for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = runing.iterator(); iterator
                    .hasNext(); ) {
                ActivityManager.RunningAppProcessInfo item = iterator.next();
                // The comparison is an exact string match, so a process whose name only contains
                // the package name does not count.
                if (item.processName.equals(packageName)) {
                    // 包名相同则 返回true
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取应用是否在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 100 tasks returned are examined. A null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runingTaskInfo = activityManager.getRunningTasks(100); // 获得系统里正在运行的Task
        if (runingTaskInfo != null && (runingTaskInfo != null && !runingTaskInfo.isEmpty())) {
            for (Iterator<ActivityManager.RunningTaskInfo> iterator = runingTaskInfo.iterator(); iterator
                    .hasNext(); ) {
                ActivityManager.RunningTaskInfo item = iterator.next();
                if (item.baseActivity.getPackageName().equals(packageName)) {// 取得最底层的Activity
                    // 进行判断
                    return true;
                }
            }
        }
        return false;
    }

    public static int getPackageUid(Context context, String packageName) {
        // -1 is returned when the package cannot be resolved, because every exception is
        // swallowed.
        int uid = -1;
        try {
            ApplicationInfo app1 = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (app1 != null) {
                uid = app1.uid;
            }
        } catch (Exception ex) {
        }
        return uid;
    }

    public static boolean isProcessRunning(Context context, int appuid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The uid matches any of up to 200 running services. If the list is null, the size()
            // call throws, and the Throwable catch turns that into false.
            List<ActivityManager.RunningServiceInfo> rsis = am.getRunningServices(200);
            if (rsis.size() > 0) {
                for (Iterator<ActivityManager.RunningServiceInfo> iterator = rsis.iterator(); iterator
                        .hasNext(); ) {
                    ActivityManager.RunningServiceInfo item = iterator.next();
                    if (appuid == item.uid) {
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
            return false;
        }
        return false;
    }
}
