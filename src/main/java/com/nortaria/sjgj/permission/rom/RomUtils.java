/*
 * Each check is a fresh call with no caching: some ask RomUtils2, some read Build.MANUFACTURER,
 * and some combine both so that a match by either counts.
 */
package com.nortaria.sjgj.permission.rom;

import android.os.Build;
import android.text.TextUtils;

import ixnetra.RomUtils2;

/**
 * ROM checks of the app; the ones the auth guide also makes are asked of its RomUtils2.
 */
public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return RomUtils2.isEmui() || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsMiuiRom() {
        // TextUtils.isEmpty covers both a null and an empty property value, so either reads as
        // false.
        return !TextUtils.isEmpty(RomUtils2.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsSamsungRom() {
        return RomUtils2.isSamsung();
    }

    public static boolean checkIs360Rom() {
        return RomUtils2.is360Rom() || "qiku".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsCoolpadRom() {
        // The null check guards toLowerCase; contains matches the name anywhere in the
        // manufacturer string.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("coolpad");
    }

    public static boolean checkIsBelowKitkat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * MIUI and EMUI draw custom notifications without the system's leading padding, so the
     * notification layouts show their blank spacer there.
     */
    public static boolean isNeedDisplayNotifyBlank() {
        // Reuses the two checks above, so it reads system properties again on every call.
        return checkIsMiuiRom() || checkIsHuaweiRom();
    }
}
