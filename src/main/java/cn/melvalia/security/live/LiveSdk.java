/*
 * Sets up the SDK once at app start. It picks a folder named live under the app's external files
 * dir, or under internal files when external storage is unavailable, publishes its absolute path
 * through DownloadConfig, and starts the shared Downloader with three threads.
 */
package cn.melvalia.security.live;

import android.content.Context;

import cn.melvalia.security.live.config.DownloadConfig;
import cn.melvalia.security.live.download.Downloader;
import cn.melvalia.security.live.utils.LogUtil2;

import java.io.File;

/**
 * SDK entry called from the application's start: sets the download folder and starts the
 * downloader.
 */
public class LiveSdk {
    private static final int MAX_THREADS = 3;

    private static String appId;
    private static String channel;

    /**
     * Flips the flag that LogUtil2 checks; call this before init if the init line should be
     * logged.
     */
    public static void setDebugLog(boolean debug) {
        LogUtil2.debug = debug;
    }

    public static void init(Context context, String appId, String channel) {
        LiveSdk.appId = appId;
        LiveSdk.channel = channel;
        File dir = context.getExternalFilesDir("live");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "live");
        }
        dir.mkdirs();
        DownloadConfig.directory = dir.getAbsolutePath();
        LogUtil2.logInfo("init#" + appId + "#" + channel + "#" + DownloadConfig.directory);
        Downloader.getInstance().init(context.getApplicationContext(), MAX_THREADS);
    }
}
