/*
 * A chain step that gets the upgrade APK into the app's external Downloads folder. run() loads the
 * upgrade info, registers DownloadHandler and then, by the download style bits, either starts a
 * download or opens DownloadAct. startDownload moves straight on if the file already verifies,
 * defers to WarningAct on mobile data, or otherwise resumes or queues a download. Completion
 * returns through DownloadCompleteReceiver as message 3. downloadId, handler and receiver are
 * shared with those helper classes.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.elbebex.dm.DownloadManager;
import com.elbebex.sdk.common.ActivityLauncher;
import com.elbebex.sdk.common.Logger;
import com.elbebex.sdk.common.NetUtils;
import com.elbebex.sdk.upgrade.model.DownloadInfo;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;
import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.ui.DownloadAct;
import com.elbebex.sdk.upgrade.ui.WarningAct;
import com.elbebex.sdk.upgrade.util.ApkUtils;
import com.elbebex.sdk.upgrade.util.UpgradeStats;
import com.wifi.analytics.WkAnalyticsAgent;

public final class DownloadStrategy extends Strategy {
    /**
     * Set only in run(), so startDownload and enqueueDownload need run() to have been called
     * first.
     */
    private UpgradeInfo downloadInfo;
    /**
     * Stays -1 until a download is resumed or queued; DownloadCompleteReceiver compares broadcast
     * ids against it.
     */
    long downloadId = -1;
    MessageHandler handler = new DownloadHandler(this, new int[]
    {
        3, 4
    });
    BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

    public DownloadStrategy(int dstMask, String checkPoint) {
        super(dstMask, checkPoint);
    }

    private void startDownload(boolean showNotify) {
        Logger.debug("startDownload " + showNotify);
        WkAnalyticsAgent.onEvent("upgrade_1015",
                UpgradeStats.baseParams());
        // An already valid file skips downloading. The handler is removed because no download
        // messages are expected, and the chain continues.
        if (ApkUtils.verifyDownload(downloadInfo)) {
            WkAnalyticsAgent.onEvent("upgrade_1016",
                UpgradeStats.baseParams());
            UpgradeManager.removeHandler(handler);
            runNext();

        } else if (!UpgradeManager.isMobileDownloadAllowed()
                && NetUtils.isMobileNetwork(UpgradeManager.getContext())) {
            // On mobile data without permission, the choice is left to WarningAct. The handler
            // stays registered, so a later message 4 with arg1 0 can still queue the download.
            Intent intent = new Intent(UpgradeManager.getContext(),
                WarningAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checkPoint", checkPoint);
            ActivityLauncher.startActivity(UpgradeManager.getContext(), intent);
        } else {
            DownloadInfo di = ApkUtils.queryDownload(downloadInfo.downloadUrl);
            // The visibility value is compared with the existing entry's, so a download queued
            // with different notification settings is not reused.
            int downloadVisible = (showNotify) ? 0 : 2;
            DownloadManager dm = new DownloadManager(UpgradeManager
                    .getContext());
            Logger.debug("di download visible " + downloadVisible);
            // an unfinished download with the same visibility is resumed instead of restarted
            if (di != null && (di.status >= 188 && di.status <= 196)
                    && di.visible == downloadVisible) {

                // The resumed id is stored before the receiver is registered, so its completion
                // broadcast is recognised.
                downloadId = di.id;
                dm.resumeDownload(di.id);
                WkAnalyticsAgent.onEvent("upgrade_1030",
                    UpgradeStats.baseParams());
                IntentFilter filter = new IntentFilter(
                        "android.intent.action.DOWNLOAD_COMPLETE");
                UpgradeManager.getContext().registerReceiver(receiver, filter);

            } else {
                if (di != null) {
                    WkAnalyticsAgent.onEvent("upgrade_1018",
                        UpgradeStats.baseParams());
                    // An old entry for the same URL that cannot be resumed is removed before a new
                    // request is queued for it.
                    dm.remove(di.id);
                }
                enqueueDownload(showNotify, dm);
            }
        }
    }

    final void enqueueDownload(boolean showNotify, DownloadManager dm) {
        WkAnalyticsAgent.onEvent("upgrade_1017",
            UpgradeStats.baseParams());
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadInfo.downloadUrl));
        // This is the same folder and file name that ApkInstallStrategy reads back.
        request.setDestinationInExternalFilesDir(Environment.DIRECTORY_DOWNLOADS,
                downloadInfo.getApkFileName());
        request.setShowRunningNotification(showNotify);
        // The download is visible in the downloads UI whatever showNotify is.
        request.setVisibleInDownloadsUi(true);
        downloadId = dm.enqueue(request);
        // If enqueue returns -1, no receiver is registered for this download.
        if (downloadId != -1) {
            WkAnalyticsAgent.onEvent("upgrade_1019",
                UpgradeStats.baseParams());
            IntentFilter filter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_COMPLETE");
            UpgradeManager.getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void run() {
        Logger.debug("DownloadStyleStrategy " + strategyType);
        downloadInfo = UpgradeManager.getUpgradeInfo(checkPoint);
        // Registered before any branch, so later messages 3 and 4 reach this strategy's handler.
        UpgradeManager.addHandler(handler);
        // bits 6-8 of the strategy type select the download style
        int mask = (strategyType & 0x1c0) >> 6;
        // For example, 0x49 has style (0x40 >> 6) = 1 and downloads with a notification. Style 2
        // hands the choice to DownloadAct, and styles above 2 do nothing.
        if (mask == 0) {
            startDownload(false);
        } else if (mask == 1) {
            startDownload(true);
        } else if (mask == 2) {
            WkAnalyticsAgent.onEvent("upgrade_1022",
                UpgradeStats.baseParams());
            Intent intent = new Intent(UpgradeManager.getContext(),
                    DownloadAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checkPoint", checkPoint);
            ActivityLauncher.startActivity(UpgradeManager.getContext(), intent);
        }

    }

    @Override
    public final void prepare() {
        // Type 0 means the download came first, so the alert follows; otherwise installation
        // follows.
        if ((strategyType & 7) == 0) {
            nextStrategy = new AlertStrategy(strategyType, checkPoint);
        } else {
            nextStrategy = new ApkInstallStrategy(strategyType, checkPoint);
        }
    }

}
