/*
 * Answers package questions through PackageManager. A failed lookup becomes false, or the package
 * name, instead of an exception reaching the caller.
 */
package module.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package queries.
 */
public class ApplicationUtil {

    public static boolean checkApp(Context context, String packageName) {
        return checkAppInstall(context.getPackageManager(), packageName);
    }

    public static boolean checkAppInstall(PackageManager pm, String packageName) {
        // Names that StringUtil.isEmpty rejects return false before any lookup is made.
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for basic info only; reaching the next line means the package exists.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's label, or the package name when it is not installed.
     */
    public static String getAppName(String packageName, PackageManager pm) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return packageName;
        }
    }
}
