/*
 * Reads device details from Android system services: the telephony device id, which is cached once
 * found, and whether the Wi-Fi network reports itself connected.
 */
package com.qihoo.nettraffic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private static String deviceId = null;
    private static String imei = null;

    public static synchronized String getImei(Context context) {
        // Synchronized so only one thread fills the cache. A found id is kept for the life of the
        // process, but the fallback constant is never cached, so later calls query the system
        // service again.
        if (imei != null)
            return imei;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // getDeviceId can throw, for example without phone-state permission; the
                    // exception is ignored and the fixed constant is returned.
                    imei = tm.getDeviceId();
                    if (imei != null)
                        return imei;
                } catch (Exception ignored) {
                }
            }
        }
        return "ACME_DEFAULT_IMEI";
    }

    /**
     * 判断网络是否处于Wi-Fi状态
     */
    public static boolean isWifiConnected(Context context) {
        boolean isWiFi = false;
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null) {
                return wifiNetInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false when no Wi-Fi NetworkInfo exists or when any call throws, including on a
        // null context.
        return isWiFi;
    }
}
