/*
 * Holds lists of interface names for mobile and Wi-Fi links. It also maps the DiscountConfig setup
 * for a network type to a small code. Finally, it builds an MD5 signature from the first 32
 * characters of a string. getNetworkType only reads DiscountConfig, and buildSignature relies on
 * Crypto.md5String for the hex digest.
 */
package com.qihoo.nettraffic.util;

import com.qihoo.nettraffic.net.DiscountConfig;

import java.util.GregorianCalendar;

public class NetworkHelper {
    private static final String tag = NetworkHelper.class.getSimpleName();
    /**
     * 移动网络接口名
     */
    public static String[] mobileInterfaces = {
            "pdp1",
            "pdp0",
            "ppp0",
            "rmnet0",
            "pdp_ip0",
            "ccmni0",
            "ccinet0",
            "rmnet1",
            "ccinet1",
            "ccmni1",
            "rmnet2",
            "svnet1",
            "rmnet_usb0",
            "rmnet_usb1",
            "rmnet_usb2",
            "td_rmnet0",
            "td_rmnet1",
            "td_rmnet2",
            "vsnet0",
            "vsnet1",
            "vsnet2",
    };
    /**
     * 更完整的移动网络接口名列表
     */
    public static String[] allMobileInterfaces = {
            "pdp0",
            "ppp0",
            "rmnet0",
            "pdp_ip0",
            "ccmni0",
            "ccinet0",
            "svnet0",
            "rmnet1",
            "ccinet1",
            "ccmni1",
            "rmnet2",
            "svnet1",
            "qmi0",
            "qmi1",
            "cc2mni0",
            "cc2mni1",
            "rmnet_usb0",
            "rmnet_usb1",
            "rmnet_usb2",
            "veth0",
            "netts0710mux10",
            "td_rmnet0",
            "td_rmnet1",
            "td_rmnet2",
            "vsnet0",
            "vsnet1",
            "vsnet2",
    };
    /**
     * Wi-Fi网络接口名
     */
    public static String[] wifiInterfaces = {
            "eth0",
            "tiwlan0",
            "wlan0",
            "athwlan0",
            "eth1",
            "mlan0"
    };


    /**
     * 根据优惠配置返回类型
     *
     * @return 模式一且有月配额时为1，模式二时为2，否则为0
     */
    public static int getNetworkType(int netType) {
        // Mode one gives 1 only with a positive monthly quota. With quota 0 it falls through to
        // the mode-two check and can still return 2, or 0 if mode two is off.
        if (DiscountConfig.isDiscountStat(netType)) {
            if (DiscountConfig.isDiscountModeOne(netType) && DiscountConfig.getMonthQuota(netType) > 0) {
                return 1;
            } else if (DiscountConfig.isDiscountModeTwo(netType)) {
                return 2;
            }
        }
        return 0;
    }

    private static final long baseTimeMillis = new GregorianCalendar(2005, 0, 1, 0, 0, 0).getTimeInMillis();

    public static String buildSignature(String ctStr) {
        // Input shorter than 32 characters gives null, and characters past index 31 are ignored.
        if (ctStr == null || ctStr.length() < 32)
            return null;
        // Joins the first 16 characters, a fixed 9-character separator and characters 16 to 31, so
        // a 40-character input hashes 41 characters into 32 hex digits.
        String str = ctStr.substring(0, 16) + "_acmeapp_";
        String str2 = str + ctStr.substring(16, 32);
        return Crypto.md5String(str2);
    }
}
