/*
 * Base class for ROM-specific permission adapters, keyed by integer permission codes. A static
 * table maps each code to an Android permission string, and a second table maps some codes to
 * short permission-group names. Subclasses implement the abstract ROM hooks. The concrete methods
 * check the state of a code through system settings activities, UsageStatsManager and
 * PermissionUtils, and open the settings screens for usage access and notification listeners.
 * Every concrete method that queries or launches anything reads SdkEnv.context, and
 * openPermissionSettings also calls SdkEnv.uiProxy, so both must be set before those calls.
 */
package com.qihoo360.mobilesafe.authguidelib.romadapter.rom;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import ixnetra.SdkLogger;
import ixnetra.PermissionUtils;
import ixnetra.RomUtils2;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Rom {

    /**
     * Keys run from 1 to 81, and the same permission can sit under several codes, for example
     * RECEIVE_MMS under 14, 16, 23 and 46. An empty string makes getPermissionState skip the
     * runtime check and return 6, unless the code has a dedicated branch there.
     */
    public static final Map<Integer, String> codePermMap = new HashMap<>();
    /**
     * Covers only some codes, and several codes share a group. Codes that are absent, such as 15,
     * get null from this map.
     */
    public static final Map<Integer, String> permGroupMap = new HashMap<>();

    static {
        /* SMS */
        codePermMap.put(1, "android.permission.SEND_SMS");
        codePermMap.put(2, "android.permission.READ_SMS");

        /* Contacts */
        codePermMap.put(3, "android.permission.READ_CONTACTS");

        /* CallLog */
        codePermMap.put(4, "android.permission.READ_CALL_LOG");

        // Codes 5 to 8 map to empty strings, so getPermissionState reports them as 6.
        codePermMap.put(5, "");
        codePermMap.put(6, "");
        codePermMap.put(7, "");
        codePermMap.put(8, "");

        /* Camera */
        codePermMap.put(9, "android.permission.CAMERA");

        codePermMap.put(10, "");
        codePermMap.put(11, "");

        codePermMap.put(12, "");
        codePermMap.put(13, "android.permission.CALL_PHONE");
        codePermMap.put(14, "android.permission.RECEIVE_MMS");
        codePermMap.put(15, "android.permission.READ_PHONE_STATE");
        codePermMap.put(16, "android.permission.RECEIVE_MMS");

        /* Contacts */
        codePermMap.put(17, "android.permission.WRITE_CONTACTS");

        /* SMS */
        codePermMap.put(18, "android.permission.SEND_SMS");

        codePermMap.put(19, "android.permission.ACCESS_FINE_LOCATION");

        /* Microphone */
        codePermMap.put(20, "android.permission.RECORD_AUDIO");

        /* WiFiConfigure */
        codePermMap.put(21, "android.permission.CHANGE_WIFI_STATE");
        codePermMap.put(22, "android.permission.BLUETOOTH_ADMIN");
        codePermMap.put(23, "android.permission.RECEIVE_MMS");

        // Codes 24 and 27 map to empty strings, but getPermissionState and openPermissionSettings
        // handle them in their own branches before any lookup here. Codes 25, 26 and 28 fall
        // through to 6.
        codePermMap.put(24, "");
        codePermMap.put(25, "");
        codePermMap.put(26, "");
        codePermMap.put(27, "");
        codePermMap.put(28, "");

        /* Contacts */
        codePermMap.put(29, "android.permission.WRITE_CONTACTS");

        /* Account */
        codePermMap.put(30, "android.permission.GET_ACCOUNTS");

        codePermMap.put(31, "android.permission.READ_PHONE_STATE");
        codePermMap.put(32, "android.permission.ACCESS_IMS_CALL_SERVICE");
        codePermMap.put(33, "android.permission.CALL_PHONE");
        codePermMap.put(34, "android.permission.WRITE_CALL_LOG");

        codePermMap.put(35, "android.permission.USE_SIP");
        codePermMap.put(36, "android.permission.PROCESS_OUTGOING_CALLS");

        /* Calendar */
        codePermMap.put(37, "android.permission.READ_CALENDAR");
        codePermMap.put(38, "android.permission.WRITE_CALENDAR");

        codePermMap.put(39, "android.permission.BODY_SENSORS");
        codePermMap.put(40, "android.permission.USE_FINGERPRINT");
        codePermMap.put(41, "android.permission.ACCESS_FINE_LOCATION");
        codePermMap.put(42, "android.permission.ACCESS_COARSE_LOCATION");
        codePermMap.put(43, "android.permission.READ_EXTERNAL_STORAGE");
        codePermMap.put(44, "android.permission.WRITE_EXTERNAL_STORAGE");
        codePermMap.put(45, "android.permission.RECEIVE_WAP_PUSH");
        codePermMap.put(46, "android.permission.RECEIVE_MMS");
        codePermMap.put(47, "android.permission.RECEIVE_SMS");
        codePermMap.put(48, "android.permission.READ_CELL_BROADCASTS");

        /* AudioSettings */
        codePermMap.put(49, "android.permission.MODIFY_AUDIO_SETTINGS");

        /* AccountsSetting */
        codePermMap.put(50, "android.permission.AUTHENTICATE_ACCOUNTS");
        codePermMap.put(51, "android.permission.WRITE_SYNC_SETTINGS");
        codePermMap.put(52, "android.permission.MANAGE_ACCOUNTS");

        codePermMap.put(53, "android.permission.MODIFY_PHONE_STATE");

        codePermMap.put(54, "android.permission.INTERNET");
        codePermMap.put(55, "android.permission.ACCESS_NETWORK_STATE");

        /* WiFiState */
        codePermMap.put(56, "android.permission.ACCESS_WIFI_STATE");
        codePermMap.put(57, "android.permission.CHANGE_WIFI_STATE");

        codePermMap.put(58, "android.permission.FLASHLIGHT");
        codePermMap.put(59, "android.permission.WAKE_LOCK");
        codePermMap.put(60, "android.permission.VIBRATE");

        /* BT */
        codePermMap.put(61, "android.permission.BLUETOOTH");
        codePermMap.put(62, "android.permission.BLUETOOTH_ADMIN");

        codePermMap.put(63, "android.permission.RESTART_PACKAGES");
        codePermMap.put(64, "android.permission.KILL_BACKGROUND_PROCESSES");

        codePermMap.put(65, "android.permission.GET_TASKS");
        // On Marshmallow and later, getPermissionState sends code 66 to
        // PermissionUtils.canDrawOverlays, and this string is never passed to checkPermission.
        codePermMap.put(66, "android.permission.AUTH_CODE_SYSTEM_ALERT_WINDOW");

        codePermMap.put(67, "android.permission.RECEIVE_BOOT_COMPLETED");
        codePermMap.put(68, "android.permission.CHANGE_NETWORK_STATE");
        codePermMap.put(69, "android.permission.WRITE_SMS");
        codePermMap.put(70, "android.permission.BATTERY_STATS");
        // On Marshmallow and later, code 71 is resolved through PermissionUtils.canWriteSettings
        // instead of checkPermission with this string.
        codePermMap.put(71, "android.permission.AUTH_CODE_WRITE_SETTINGS");
        codePermMap.put(72, "android.permission.GET_PACKAGE_SIZE");
        codePermMap.put(73, "android.permission.CLEAR_APP_CACHE");
        codePermMap.put(74, "android.permission.REORDER_TASKS");
        codePermMap.put(75, "android.permission.FORCE_STOP_PACKAGES");
        codePermMap.put(76, "android.permission.EXPAND_STATUS_BAR");
        codePermMap.put(77, "android.permission.ACCESS_MTK_MMHW");
        codePermMap.put(78, "android.permission.READ_SYNC_SETTINGS");
        codePermMap.put(79, "android.permission.PACKAGE_USAGE_STATS");
        codePermMap.put(80, "android.permission.DISABLE_KEYGUARD");
        codePermMap.put(81, "android.permission.UPDATE_DEVICE_STATS");

    }

    // "android.permission-group.SMS" ==> "SMS"
    static {
        permGroupMap.put(37, "CALENDAR");
        permGroupMap.put(38, "CALENDAR");

        permGroupMap.put(9, "CAMERA");

        permGroupMap.put(3, "CONTACTS");
        permGroupMap.put(29, "CONTACTS");
        permGroupMap.put(30, "CONTACTS");

        permGroupMap.put(41, "LOCATION");
        permGroupMap.put(42, "LOCATION");

        permGroupMap.put(20, "MICROPHONE");

        permGroupMap.put(31, "PHONE");
        permGroupMap.put(33, "PHONE");
        permGroupMap.put(13, "PHONE");
        permGroupMap.put(4, "PHONE");
        permGroupMap.put(34, "PHONE");
        permGroupMap.put(35, "PHONE");
        permGroupMap.put(36, "PHONE");

        permGroupMap.put(39, "SENSORS");

        permGroupMap.put(1, "SMS");
        permGroupMap.put(47, "SMS");

        permGroupMap.put(2, "SMS");

        permGroupMap.put(45, "SMS");
        permGroupMap.put(46, "SMS");

        permGroupMap.put(43, "STORAGE");
        permGroupMap.put(44, "STORAGE");
    }

    /**
     * The abstract hooks are for subclasses to implement. None of the concrete methods in this
     * class call them.
     */
    public abstract void initRom();

    public abstract boolean isRomSupported();

    public abstract String getRomVersion();

    public abstract int getRomType();

    public abstract String getRomName();

    public abstract boolean isPermissionSupported(int permissionCode);

    public abstract boolean isPermissionDenied(int permissionCode);

    public abstract int getPermissionCode(int code);

    public abstract boolean isPermissionRestricted(int permissionCode);

    public abstract boolean canRequestPermission(int permissionCode);

    public abstract int getPermissionGroupState(int permissionCode);

    public abstract void resetRom();

    /**
     * Returns true only on Lollipop or later, and only when at least one activity resolves the
     * usage-access settings action with MATCH_DEFAULT_ONLY. Neither this method nor the next one
     * catches exceptions, so a null SdkEnv.context throws.
     */
    public boolean hasUsageAccessSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            final List<ResolveInfo> list = SdkEnv.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        }
        return false;
    }

    /**
     * Same test as hasUsageAccessSettings, applied to the notification-listener settings action
     * from KitKat on.
     */
    public boolean hasNotificationListenerSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final List<ResolveInfo> list = SdkEnv.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        }
        return false;
    }

    // 返回值：1 已开启，2 未开启，6 不支持
    public int getPermissionState(final int permissionCode) {
        // Any path that does not return early, including every exception, ends with this 6. For
        // example, code 5 maps to "", code 0 maps to nothing, and code 13 below Marshmallow skips
        // the inner check; all three return 6.
        final int state = 6;
        try {
            // Code 24 below Lollipop falls through to 6.
            if (permissionCode == 24) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    final List<ResolveInfo> list = SdkEnv.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // If the device has no usage-access settings screen, the result is 6 and the
                    // usage stats are never queried.
                    if (list == null || list.size() == 0) {
                        return 6;
                    }
                    long ts = System.currentTimeMillis();
                    UsageStatsManager usageStatsManager = (UsageStatsManager) SdkEnv.context.getSystemService(Context.USAGE_STATS_SERVICE);
                    // The query window is the last hour: a call at 10:30 asks for stats from 9:30
                    // to 10:30. A non-empty list counts as enabled (1) and an empty one as 2. If
                    // getSystemService returns null, the exception handler turns the result into
                    // 6.
                    Calendar beginCal = Calendar.getInstance();
                    beginCal.add(Calendar.HOUR_OF_DAY, -1);
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginCal.getTimeInMillis(), ts);
                    return stats != null && !stats.isEmpty() ? 1 : 2;
                }
            } else if (permissionCode == 27) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final List<ResolveInfo> list = SdkEnv.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list == null || list.size() == 0) {
                        return 6;
                    }
                    // Checks whether the component named by SdkEnv.NL_SERVICE_NAME is enabled as a
                    // notification listener. This check only runs after a settings screen has been
                    // found.
                    return RomUtils2.isNotificationListenerEnabled(SdkEnv.context, SdkEnv.NL_SERVICE_NAME) ? 1 : 2;
                }
            } else if (permissionCode == 44 || permissionCode == 43) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return RomUtils2.isExternalStorageWritable() ? 1 : 2;
                }
                return 1;
            } else if (!TextUtils.isEmpty(codePermMap.get(permissionCode))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionCode == 66) {
                        return PermissionUtils.canDrawOverlays(SdkEnv.context) ? 1 : 2;
                    } else if (permissionCode == 71) {
                        return PermissionUtils.canWriteSettings(SdkEnv.context) ? 1 : 2;
                    }
                    // Covers every other mapped code: PERMISSION_GRANTED gives 1 and any other
                    // result gives 2.
                    return PermissionUtils.checkPermission(SdkEnv.context, codePermMap.get(permissionCode)) ==
                            PackageManager.PERMISSION_GRANTED ? 1 : 2;
                }
            }
        } catch (Exception e) {
            // The error is logged under SdkEnv.TAG, and the method still returns 6.
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        return state;
    }

    /**
     * Only code 24 (Lollipop and later) and code 27 (KitKat and later) open a screen and return
     * true. Every other code or older SDK returns false and launches nothing. pkg is only
     * forwarded to the UI callback; it is not put in the intent. Nothing here catches exceptions,
     * so a missing settings activity or a null SdkEnv.uiProxy throws to the caller.
     * hasUsageAccessSettings and hasNotificationListenerSettings can check for the screen first.
     */
    public boolean openPermissionSettings(int bizPermission, String pkg) {
        if (bizPermission == 24) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // NEW_TASK is required because SdkEnv.context is started from directly, and it may
                // not be an Activity. setFlags on a fresh intent has the same effect as addFlags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkEnv.context.startActivity(intent);
                // The callback runs only after startActivity returns without throwing; 2 is the
                // first argument in both branches.
                SdkEnv.uiProxy.onUIJump(2, bizPermission, pkg);
                return true;
            }
        } else if (bizPermission == 27) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkEnv.context.startActivity(intent);
                // Same callback as the usage-access branch, sent after the notification-listener
                // screen is launched.
                SdkEnv.uiProxy.onUIJump(2, bizPermission, pkg);
                return true;
            }
        }
        return false;
    }
}
