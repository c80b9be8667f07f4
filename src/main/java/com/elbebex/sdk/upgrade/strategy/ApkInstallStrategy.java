/*
 * Installs a downloaded upgrade package once it passes its checks. run() looks up the upgrade info
 * for this strategy's check point, finds the package file in the app's external Download folder
 * and compares the file's MD5 with the expected value. If the MD5 matches and
 * ApkUtils.isSignatureMatch accepts the file, the file is handed to the system package installer.
 * If either check fails, run() shows a verification-failed toast, records an analytics event and
 * deletes the file. Nothing happens when the file is absent, and prepare() does no work.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.elbebex.sdk.common.ActivityLauncher;
import com.elbebex.sdk.common.FileUtils;
import com.elbebex.sdk.common.NotificationTexts;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.elbebex.sdk.upgrade.util.ApkUtils;
import com.elbebex.sdk.upgrade.util.UpgradeStats;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.wifi.analytics.WkAnalyticsAgent;

import java.io.File;
import java.util.HashMap;

public final class ApkInstallStrategy extends Strategy {

    public ApkInstallStrategy(int dstMask, String checkPoint) {
        super(dstMask, checkPoint);
    }

    @Override
    public final void run() {
        // The check point selects which upgrade entry is used; the result is dereferenced without
        // a null check, so an entry must exist before run() is called.
        UpgradeInfo downloadInfo = UpgradeManager.getUpgradeInfo(checkPoint);
        // the folder DownloadStrategy saves to (the app's external files Download folder)
        File apkFile = new File(UpgradeManager.getContext()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                downloadInfo.getApkFileName());
        if (apkFile.exists()) {
            File file = apkFile;
            String downloadMD5 = FileUtils.getFileMd5(file);
            // An empty hash counts as a mismatch and takes the delete branch; the comparison
            // ignores case, so upper- and lower-case hex digests both match.
            if (!TextUtils.isEmpty(downloadMD5)
                    && downloadMD5.equalsIgnoreCase(downloadInfo.apkMD5)) {
                if (!ApkUtils.isSignatureMatch(UpgradeManager.getContext(),
                                apkFile.getAbsolutePath())) {
                    ActivityLauncher.showToast(UpgradeManager.getContext(),
                            NotificationTexts.getString(
                                    "act_down_notify_verify_failed",
                                    UpgradeManager.getContext()));
                    WkAnalyticsAgent.onEvent("upgrade_1008",
                            UpgradeStats.baseParams());
                    // The rejected file is removed from the Download folder after the failure is
                    // reported.
                    apkFile.delete();
                } else {
                    // Any exception from the info call, URI building or launch is caught and only
                    // reported as upgrade_1011; no installer starts and the file is kept.
                    try {
                        UpgradeApi.getUpgradeInfo();
                        WkAnalyticsAgent.onEvent("upgrade_1010",
                            UpgradeStats.baseParams());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // from Android N the installer reads the package through the app's FileProvider
                        intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                                        ? FileProvider.getUriForFile(UpgradeManager.getContext(),
                                                UpgradeManager.getContext().getPackageName() + ".fileprovider", apkFile)
                                        : Uri.fromFile(apkFile),
                                "application/vnd.android.package-archive");
                        // NEW_TASK allows the launch from a non-activity context, and the read
                        // grant lets the installer open the content URI.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ActivityLauncher.startActivity(
                                UpgradeManager.getContext(), intent);
                    } catch (Exception ex1) {
                        WkAnalyticsAgent.onEvent("upgrade_1011",
                                UpgradeStats.baseParams());

                    }
                }
            } else {
                // The archive info only supplies the reported package name; when it is null, the
                // string "null" is sent instead.
                PackageInfo downInfo = ApkUtils.getArchiveInfo(
                        UpgradeManager.getContext(), apkFile.getAbsolutePath());
                ActivityLauncher.showToast(UpgradeManager.getContext(),
                        NotificationTexts.getString("act_down_notify_verify_failed",
                                UpgradeManager.getContext()));
                WkAnalyticsAgent.onEvent("upgrade_1007",
                        UpgradeStats.baseParams());
                // The report sets the server's expected values beside what was found on disk;
                // fileSize is the byte length from File.length().
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serMD5", downloadInfo.apkMD5);
                params.put("serVer", "" + downloadInfo.versionCode);
                params.put("fileMD5", downloadMD5);
                params.put("fileSize", "" + apkFile.length());
                params.put("serSize", "" + downloadInfo.apkSize);
                params.put("filePackN", downInfo != null ? downInfo.packageName : "null");
                UpgradeStats.reportEvent(params, "upgrade_1037");
                apkFile.delete();
            }
        }
    }

    /**
     * No setup is needed before run(), which reads everything it uses at call time.
     */
    @Override
    public final void prepare() {
    }

}
