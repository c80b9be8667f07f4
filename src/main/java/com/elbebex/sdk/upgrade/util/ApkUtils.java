/*
 * Helpers for the upgrade package. They find where the download is saved, check a finished file
 * against the server's MD5, look up the download manager's latest row for the URL, and compare a
 * package's signatures with the installed app's. All of them take context from UpgradeManager, so
 * it must be initialised before any call.
 */
package com.elbebex.sdk.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.elbebex.dm.model.Downloads;
import com.elbebex.sdk.common.FileUtils;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.model.DownloadInfo;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;

import java.io.File;
import java.util.Arrays;

public class ApkUtils {

    /** Where DownloadStrategy saves the package of this upgrade. */
    public static File getApkFile(UpgradeInfo info) {
        // The package sits in the app's external Downloads directory under a name set by
        // versionCode, so a new version never reuses an older file.
        return new File(UpgradeManager.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                info.getApkFileName());
    }

    /** True when the package is already downloaded whole: the file is there with the MD5 the server named. */
    public static boolean verifyDownload(UpgradeInfo info) {
        // A null info, a missing file or an MD5 mismatch all count as not downloaded, which makes
        // the caller fetch again.
        if (info == null) {
            return false;
        }
        File file = getApkFile(info);
        if (!file.exists()) {
            return false;
        }
        String md5 = FileUtils.getFileMd5(file);
        // Compares case-insensitively, so an upper-case hash from the server still matches. An
        // empty local digest always fails, even when the server sent an empty hash.
        return !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(info.apkMD5);
    }

    /** The latest download-manager row of this URL (raw status), or null. */
    public static DownloadInfo queryDownload(String url) {
        Context context = UpgradeManager.getContext();
        // Rows are sorted by ascending _ID and each one overwrites info, so the newest row for the
        // URL wins. With no match, or a null cursor, the result is null.
        Cursor cursor = context.getContentResolver().query(Downloads.getContentURI(context), null,
                Downloads.COLUMN_URI + "=?", new String[]{url}, Downloads._ID + " ASC");
        DownloadInfo info = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    info = new DownloadInfo();
                    // getColumnIndexOrThrow throws when a column is missing, rather than reading a
                    // wrong index.
                    info.id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID));
                    info.status = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_STATUS));
                    info.visible = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_VISIBILITY));
                }
            } finally {
                // The cursor is closed in finally, so it is released even when reading a column
                // throws.
                cursor.close();
            }
        }
        return info;
    }

    public static PackageInfo getArchiveInfo(Context context, String path) {
        // With flags 0 only the basic package data is parsed; the platform returns null for a file
        // it cannot parse.
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /** True only for a package of this app signed with the same certificates as the installed one. */
    public static boolean isSignatureMatch(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // Fails early when the archive cannot be parsed, carries no signatures, or belongs to
        // another package.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] mine = installed.signatures;
            // Arrays.equals compares element by element and in order, so both certificate lists
            // must match exactly. An installed app with no signatures never matches.
            return mine != null && mine.length > 0 && Arrays.equals(mine, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
