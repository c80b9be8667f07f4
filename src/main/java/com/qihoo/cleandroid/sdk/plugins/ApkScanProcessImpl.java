/*
 * Fills in an APK trash item. PackageManager parses the archive, its package, versions and label
 * go onto the item, and the installed version of that package then decides dataType. Every file
 * that reaches the parse step returns true, even an unreadable one; only a missing item or path
 * returns false.
 */
package com.qihoo.cleandroid.sdk.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.plugins.IApkScanProcess;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Reads an APK file the scan found and compares it with the installed app of the same package.
 * dataType: 2 damaged, 3 older than installed, 4 installed, 5 not installed, 7 newer than installed.
 */
public class ApkScanProcessImpl implements IApkScanProcess {

    private final Context mContext;

    public ApkScanProcessImpl(Context context) {
        // Keeps only the application context, so an Activity passed in is not held.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean process(TrashInfo apkInfo) {
        if (apkInfo == null || apkInfo.path == null) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = null;
        try {
            archive = pm.getPackageArchiveInfo(apkInfo.path, 0);
        } catch (Throwable t) {
            // unreadable file: damaged
        }
        // A file PackageManager cannot parse, or one without a package name, is marked damaged (2)
        // and still returns true.
        if (archive == null || archive.packageName == null) {
            apkInfo.dataType = 2;
            return true;
        }
        apkInfo.packageName = archive.packageName;
        apkInfo.bundle.putString("apkVersionName", archive.versionName);
        apkInfo.bundle.putInt("apkVersionCode", archive.versionCode);
        ApplicationInfo ai = archive.applicationInfo;
        if (ai != null) {
            // Points the archive's ApplicationInfo at the file, so loadLabel reads the label from
            // the APK's own resources.
            ai.sourceDir = apkInfo.path;
            ai.publicSourceDir = apkInfo.path;
            try {
                // If loading the label fails or gives null, desc keeps whatever it held before.
                CharSequence label = ai.loadLabel(pm);
                if (label != null) {
                    apkInfo.desc = label.toString();
                }
            } catch (Throwable t) {
                // keep the file name
            }
        }
        PackageInfo installed = null;
        try {
            // NameNotFoundException means the package is not installed, which leads to 5.
            installed = pm.getPackageInfo(archive.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        if (installed == null) {
            apkInfo.dataType = 5;
        } else if (installed.versionCode == archive.versionCode) {
            apkInfo.dataType = 4;
        } else if (installed.versionCode > archive.versionCode) {
            apkInfo.dataType = 3;
        } else {
            apkInfo.dataType = 7;
        }
        return true;
    }
}
