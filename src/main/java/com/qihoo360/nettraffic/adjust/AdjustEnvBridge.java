/*
 * Static pass-through layer that routes adjust reads and writes to TrafficSettings,
 * IntentDispatcher and Logger, keyed by subscription id. Each getter forwards to exactly one
 * TrafficSettings call, and that call decides the value returned, not the getter's name. For
 * example, getDeviceId yields the balance adjust code, getOperatorName the traffic adjust code and
 * getProvinceName the SMS adjust code. No state is kept here.
 */
package com.qihoo360.nettraffic.adjust;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import com.qihoo.nettraffic.broadcast.IntentDispatcher;
import com.qihoo.nettraffic.log.Logger;
import com.qihoo.nettraffic.env.TrafficSettings;

public class AdjustEnvBridge {
    private static final String logTag = AdjustEnvBridge.class.getName();

    public static int getConfigInt(String key, int subId, int initValue) {
        return TrafficSettings.getIntByKey(key, subId, initValue);
    }

    public static long getConfigLong(int subId) {
        return TrafficSettings.getLastAutoSmsTime(subId);
    }

    public static String getDeviceId(Context context, int subId) {
        return TrafficSettings.getBalanceAdjustCode(context, subId);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        IntentDispatcher.send(context, intent);
    }

    /**
     * Readiness is taken purely from whether Logger is logging; nothing else is consulted.
     */
    public static boolean isServiceReady() {
        return Logger.isLogging();
    }

    public static String getSubscriberId(Context context, int subId) {
        return TrafficSettings.getBalanceAdjustNumber(context, subId);
    }

    public static void setConfigInt(String key, int subId, int value) {
        TrafficSettings.setIntByKey(key, subId, value);
    }

    public static String getNetworkCode(Context context, int subId) {
        return TrafficSettings.getCallDurAdjustNumber(context, subId);
    }

    public static String getSimOperatorCode(Context context, int subId) {
        return TrafficSettings.getCallDurAdjustCode(context, subId);
    }

    public static String getProvinceName(Context context, int subId) {
        return TrafficSettings.getSmsAdjustCode(context, subId);
    }

    public static String getCityName(Context context, int subId) {
        return TrafficSettings.getSmsAdjustNumber(context, subId);
    }

    public static String getOperatorName(Context context, int subId) {
        return TrafficSettings.getTrafficAdjustCode(context, subId);
    }

    public static String getBrandName(Context context, int subId) {
        return TrafficSettings.getTrafficAdjustNumber(context, subId);
    }

    @TargetApi(19)
    public static void saveLastUpdateTime(Context context, int subId) {
        // Stamps the current wall-clock millis as the last auto-SMS time for subId; getConfigLong
        // reads the same value back for that subId.
        long currentTime = System.currentTimeMillis();
        TrafficSettings.setLastAutoSmsTime(currentTime, subId);
    }
}
