/*
 * Finds the wlan0 network interface and formats its hardware address as uppercase hex bytes
 * separated by colons. Failing that, it falls back to WifiManager's connection info. It returns an
 * empty string when both paths fail or throw.
 */
package module.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The device's wlan MAC address.
 */
public class MacUtil {

    public static String getMACAddress(Context context) {
        // From API 23 WifiInfo gives a fixed dummy address, so the interface is read first.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The name is matched case-insensitively; every other interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    // A null hardware address on wlan0 ends the loop and goes straight to the
                    // WifiManager fallback.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte is written as two hex digits and a colon: bytes 0x0A and 0xFF give
                    // "0A:FF:" before the trailing colon is removed.
                    sb.append(String.format("%02X:", b));
                }
                // This guard keeps deleteCharAt from running when the address array is empty.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // A null connection info skips to the empty-string result.
            if (info != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
