/*
 * Wraps PackageManager lookups so that every failure, of any Throwable type, comes back as false
 * or null instead of an exception; callers need only check for null.
 */
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * App lookups of the clear SDK.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; a missing package throws
            // NameNotFoundException, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Drawable getAppIcon(String packageName, PackageManager pm) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getAppName(String packageName, PackageManager pm) {
        // A null name returns null before PackageManager is reached; a missing app or a null label
        // also gives null.
        if (packageName == null) {
            return null;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            CharSequence label = ai.loadLabel(pm);
            return label != null ? label.toString() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The icon of an APK file (iconId is unused: the archive's own icon is read).
     */
    public static Drawable loadApkIcon(Context context, int iconId, String apkPath) {
        if (apkPath == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
            if (pi == null || pi.applicationInfo == null) {
                return null;
            }
            // Pointing both source paths at the file lets loadIcon load resources from the archive
            // itself rather than from an installed app.
            pi.applicationInfo.sourceDir = apkPath;
            pi.applicationInfo.publicSourceDir = apkPath;
            return pi.applicationInfo.loadIcon(pm);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Rule updates run only when the host lends an update plugin. */
    public static boolean canUpdate(Context context) {
        return clear.sdk.AppEnvironment.getInstance().getUpdatePlugin() != null;
    }
}
