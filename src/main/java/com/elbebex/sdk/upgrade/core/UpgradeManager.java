package com.elbebex.sdk.upgrade.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elbebex.sdk.common.Logger;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.AppRegInfo;
import com.elbebex.sdk.upgrade.strategy.DispatchStrategy;
import com.elbebex.sdk.upgrade.strategy.Strategy;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Core of the upgrade SDK: asks the upgrade server for a newer version at a check point, keeps the
 * answer, runs the strategy chain it names, and passes messages between the strategies and the
 * SDK's screens (main thread).
 */
public class UpgradeManager {
    public static final String CHECK_POINT_INIT = "init";
    /** Sent when a check has found a newer version (before its strategy chain starts). */
    public static final int MSG_VERSION_FOUND = 1;

    /** The upgrade server (a placeholder host); tests point it at 127.0.0.1. */
    private static String sServerUrl = "https://upgrade.example/upgrade/check";
    private static boolean sMobileDownloadAllowed = false;

    private static Context sContext;
    private static AppRegInfo sRegInfo;
    private static final Map<String, UpgradeInfo> sInfos = new HashMap<>();
    private static final List<MessageHandler> sHandlers = new ArrayList<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context, AppRegInfo info) {
        sContext = context.getApplicationContext();
        sRegInfo = info;
    }

    public static Context getContext() {
        return sContext;
    }

    public static AppRegInfo getRegInfo() {
        return sRegInfo;
    }

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static boolean isMobileDownloadAllowed() {
        return sMobileDownloadAllowed;
    }

    public static UpgradeInfo getUpgradeInfo(String checkPoint) {
        synchronized (sInfos) {
            return sInfos.get(checkPoint);
        }
    }

    public static void addHandler(MessageHandler handler) {
        synchronized (sHandlers) {
            if (!sHandlers.contains(handler)) {
                sHandlers.add(handler);
            }
        }
    }

    public static void removeHandler(MessageHandler handler) {
        synchronized (sHandlers) {
            sHandlers.remove(handler);
        }
    }

    /**
     * Hands the message, on the main thread, to every added handler that lists its type; a handler
     * takes one message of a type: the type leaves its list as the message is delivered. A message
     * whose obj is a handler goes to that handler alone.
     */
    public static void sendMessage(final Message msg) {
        final Message copy = Message.obtain(msg);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MessageHandler> handlers;
                synchronized (sHandlers) {
                    handlers = new ArrayList<>(sHandlers);
                }
                for (MessageHandler handler : handlers) {
                    if (copy.obj instanceof MessageHandler && copy.obj != handler) {
                        continue;
                    }
                    if (handler.getMessageTypes().remove(Integer.valueOf(copy.what))) {
                        handler.handleMessage(copy);
                    }
                }
            }
        });
    }

    static int getVersionCode() {
        try {
            PackageInfo pi = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Asks the server in the background; a newer version starts its strategy chain on the main thread. */
    public static void checkUpgrade(final String checkPoint) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpgradeInfo info = query(checkPoint);
                if (info == null || info.versionCode <= getVersionCode()) {
                    return;
                }
                synchronized (sInfos) {
                    sInfos.put(checkPoint, info);
                }
                final Message found = new Message();
                found.what = MSG_VERSION_FOUND;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // the new chain starts clean: handlers that earlier chains left waiting go,
                        // those waiting for the next version found stay
                        synchronized (sHandlers) {
                            for (MessageHandler handler : new ArrayList<>(sHandlers)) {
                                if (!handler.getMessageTypes().contains(MSG_VERSION_FOUND)) {
                                    sHandlers.remove(handler);
                                }
                            }
                        }
                        sendMessage(found);
                        Strategy strategy = new DispatchStrategy(info.strategyType, checkPoint);
                        strategy.prepare();
                        strategy.run();
                    }
                });
            }
        }, "upgrade-check").start();
    }

    private static UpgradeInfo query(String checkPoint) {
        HttpURLConnection conn = null;
        try {
            JSONObject req = new JSONObject();
            req.put("appId", sRegInfo == null ? null : sRegInfo.mAppId);
            req.put("chanId", sRegInfo == null ? null : sRegInfo.mChannelID);
            req.put("pkg", sContext.getPackageName());
            req.put("verCode", getVersionCode());
            req.put("checkPoint", checkPoint);
            conn = (HttpURLConnection) new URL(sServerUrl).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(req.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
            }
            return UpgradeInfo.fromJson(new JSONObject(body.toString("UTF-8")));
        } catch (Exception e) {
            Logger.debug("upgrade check failed " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
