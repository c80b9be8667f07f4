/*
 * Keeps one DownloadManager in a static field and a started service running while downloads are in
 * use. getDownloadManager starts the service if isServiceRunning does not find it, then creates
 * the manager on first use. onDestroy stops all downloads, drops the manager and clears the
 * download notification, so the next call builds a fresh manager. The service cannot be bound, and
 * START_NOT_STICKY keeps the system from recreating it after it is killed.
 */
package com.nortaria.sjgj.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import java.util.List;

public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    public static DownloadManager getDownloadManager(Context context) {
        // Start failures, including SecurityException, are swallowed, so the manager is still
        // returned even if the service never runs.
        if (!isServiceRunning(context)) {
            try {
                Intent intent = new Intent(context, DownloadService.class);
                context.startService(intent);
            } catch (SecurityException e) {
            } catch (Exception e) {
            }
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(context);
        }
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HarwkinLogUtil.info("DownloadService#onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HarwkinLogUtil.info("DownloadService#onDestroy");
        // Once this is nulled, the next getDownloadManager call creates the manager again through
        // DownloadManager.getInstance.
        if (downloadManager != null) {
            downloadManager.stopAllDownload();
            downloadManager = null;
            WifiNotifyManager.getInstance(this).clearDownloadNotify();
        }
    }

    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // A null or empty list counts as not running; otherwise running services are matched by
        // full class name.
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(
                    DownloadService.class.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
