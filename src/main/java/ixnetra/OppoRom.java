/*
 * Adapts a Rom base class to one ROM family: it reads the ROM name, ROM version and OTA build
 * string, then works out which system settings screens exist and how to read this app's permission
 * state. initRom must run first, because it fills the static romVersion and otaVersion that every
 * other method and the nested PermissionConfig's static initializer test, and it resolves the
 * package/activity pairs the launchers use. isPermissionSupported opens the matching settings
 * screen for a permission id and passes a tip key to SdkEnv.uiProxy. canRequestPermission only
 * checks that such a screen resolves. getPermissionGroupState derives a status code from stored
 * prefs, a content provider, a file or the base class, and PermissionConfig holds the static
 * tables and readers behind it.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-device answers live in instance fields that initRom fills, while the two version strings are
 * static and shared with PermissionConfig, so one instance's initRom call decides what the static
 * tables see.
 */
public class OppoRom extends Rom {
    /**
     * Package and activity of the general permission manager screen; both stay empty unless
     * initRom resolves one of two candidates, and openNormalAuthSetting3 and canRequestPermission
     * treat empty as no screen.
     */
    private String normalPackage;
    private String normalActivity;
    private String extraPackage;
    private String extraActivity;
    /**
     * Auto-start list screen; initRom sets the package unconditionally in its 3.0/3.1 branch but
     * sets the activity only when one of two candidates resolves, so callers must check both
     * parts.
     */
    private String autoStartPackage;
    private String autoStartActivity;
    /**
     * Floating-window list screen; filled from the first of three candidates that resolves, and
     * the stored activity name later picks the tip key in openFloatWindowSetting.
     */
    private String floatWindowPackage;
    private String floatWindowActivity;
    private String romName;
    /**
     * Static so PermissionConfig's static initializer can read it; set by initRom from the second
     * element of the ROM name/version pair.
     */
    private static String romVersion;
    /**
     * Stays 0 until initRom runs; 1 for versions outside 3.0/3.1 that RomUtils2.isVersionGreater
     * ranks above 2.1 or that contain 2.1, and 2 for 3.0/3.1. Only 2 enables the auto-start and
     * background-power fallbacks.
     */
    private int authMode;
    /**
     * Read from the ro.build.version.ota property; it starts as an empty string, so every contains
     * test on it is false until initRom assigns it.
     */
    private static String otaVersion = "";
    /**
     * Reported by getRomType: 401 for a 3.0 version, 402 for 3.1, otherwise left at 0.
     */
    private int romVersionCode = 0;
    /**
     * initRom leaves this true only for a 3.0/3.1 version whose setup threw no exception.
     */
    private boolean supported = true;

    /**
     * Every screen field starts as an empty string, so the TextUtils.isEmpty guards treat an
     * unresolved screen as absent instead of building an intent from it.
     */
    public OppoRom() {
        normalPackage = "";
        normalActivity = "";
        extraPackage = "";
        extraActivity = "";
        autoStartPackage = "";
        autoStartActivity = "";
        floatWindowPackage = "";
        floatWindowActivity = "";
    }

    /**
     * Must run before the other methods. Example: romVersion "3.1.2" takes the else branch, giving
     * authMode 2, romVersionCode 402 and supported still true. "2.1" gives authMode 1 and
     * supported false, and the screen fields stay empty.
     */
    @Override
    public void initRom() {
        Pair pair = RomUtils2.getRomNameVersionPair2();
        romName = (String) pair.first;
        romVersion = (String) pair.second;
        try {
            // Everything from here is inside the try, so a failing property read or a null
            // romVersion reaching startsWith lands in the catch and marks the ROM unsupported.
            otaVersion = RomUtils2.getSystemProperty("ro.build.version.ota");
            // Both branches of the nested test set supported to false; the test only chooses
            // between authMode 1 and leaving it at 0.
            if (!romVersion.startsWith("3.0") && !romVersion.startsWith("3.1"))
                if (RomUtils2.isVersionGreater(romVersion, "2.1") || romVersion.contains("2.1")) {
                    authMode = 1;
                    supported = false;
                } else {
                    supported = false;
                }
            else {
                authMode = 2;
                PackageManager packagemanager = SdkEnv.context
                        .getPackageManager();
                // Seeds stored statuses once per opcode entry. Ids whose opcode is -1 are forced
                // to 6, and the rest get 3 only when the stored status is 0, so a nonzero value
                // stored earlier survives repeated initRom calls.
                for (Iterator iterator = PermissionConfig.permissionOpCodes
                        .entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int perm = ((Integer) entry.getKey()).intValue();
                    if (((Integer) entry.getValue()).intValue() == -1)
                        AuthPrefs.setAuthStatus(perm, 6);
                    else if (AuthPrefs.getAuthStatus(perm) == 0)
                        AuthPrefs.setAuthStatus(perm, 3);
                }

                Intent intent = new Intent();
                intent.setClassName("com.color.safecenter",
                        "com.coloros.safecenter.permission.PermissionManagerActivity");
                Intent intent1 = new Intent();
                intent1.setClassName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.PermissionManagerActivity");
                // The first package name is tried before the second; if neither resolves,
                // normalPackage and normalActivity keep their empty defaults.
                if (packagemanager.resolveActivity(intent, 0) != null) {
                    normalPackage = "com.color.safecenter";
                    normalActivity = "com.coloros.safecenter.permission.PermissionManagerActivity";
                } else if (packagemanager.resolveActivity(intent1, 0) != null) {
                    normalPackage = "com.coloros.safecenter";
                    normalActivity = "com.coloros.safecenter.permission.PermissionManagerActivity";
                }
                // The package is fixed here before probing, so after initRom a non-empty
                // autoStartPackage alone does not mean an auto-start screen was found.
                autoStartPackage = "com.coloros.safecenter";
                Intent intent2 = new Intent();
                intent2.setClassName(autoStartPackage,
                        "com.coloros.safecenter.startupapp.StartupAppListActivity");
                Intent intent3 = new Intent();
                intent3.setClassName(autoStartPackage,
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                // The shorter activity path wins when both resolve; if neither does,
                // autoStartActivity stays empty and the auto-start launcher only logs.
                if (packagemanager.resolveActivity(intent2, 0) != null)
                    autoStartActivity = "com.coloros.safecenter.startupapp.StartupAppListActivity";
                else if (packagemanager.resolveActivity(intent3, 0) != null)
                    autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                Intent intent4 = new Intent();
                intent4.setClassName(
                        "com.color.safecenter",
                        (new StringBuilder())
                                .append("com.color.safecenter")
                                .append(".permission.floatwindow.FloatWindowListActivity")
                                .toString());
                Intent intent5 = new Intent();
                intent5.setClassName(
                        "com.coloros.safecenter",
                        (new StringBuilder())
                                .append("com.coloros.safecenter")
                                .append(".permission.floatwindow.FloatWindowListActivity")
                                .toString());
                Intent intent6 = new Intent();
                intent6.setClassName(
                        "com.coloros.safecenter",
                        (new StringBuilder())
                                .append("com.coloros.safecenter")
                                .append(".sysfloatwindow.FloatWindowListActivity")
                                .toString());
                // The three candidates are probed in order, and the first that resolves supplies
                // both the package and the activity.
                if (packagemanager.resolveActivity(intent4, 0) != null) {
                    floatWindowPackage = "com.color.safecenter";
                    floatWindowActivity = (new StringBuilder())
                            .append("com.color.safecenter")
                            .append(".permission.floatwindow.FloatWindowListActivity")
                            .toString();
                } else if (packagemanager.resolveActivity(intent5, 0) != null) {
                    floatWindowPackage = "com.coloros.safecenter";
                    floatWindowActivity = (new StringBuilder())
                            .append("com.coloros.safecenter")
                            .append(".permission.floatwindow.FloatWindowListActivity")
                            .toString();
                } else if (packagemanager.resolveActivity(intent6, 0) != null) {
                    floatWindowPackage = "com.coloros.safecenter";
                    floatWindowActivity = (new StringBuilder())
                            .append("com.coloros.safecenter")
                            .append(".sysfloatwindow.FloatWindowListActivity")
                            .toString();
                }
                // Any other version string reaching this branch is impossible here, since the
                // outer test already required a 3.0 or 3.1 prefix.
                if (romVersion.startsWith("3.0"))
                    romVersionCode = 401;
                else if (romVersion.startsWith("3.1"))
                    romVersionCode = 402;
            }
        } catch (Exception exception) {
            // The failure is logged with its stack trace and the ROM is then reported unsupported
            // through isRomSupported.
            SdkLogger.logError(SdkEnv.TAG, exception.getMessage(), exception);
            supported = false;
        }
    }

    @Override
    public boolean isRomSupported() {
        return supported;
    }

    /**
     * Opens the settings screen for permissionId and returns true once that case's launcher
     * returns, even when the launcher skipped an unresolved screen without starting anything. Any
     * exception, for example from startActivity when a fixed target is not installed, is logged
     * and yields false.
     */
    @Override
    public boolean isPermissionSupported(int permissionId) {
        SdkLogger.logDebug(SdkEnv.TAG, "OPPORom.startAuthGuide()");
        try {
            switch (permissionId) {
                /**
                 * 悬浮窗权限
                 */
                case 5:
                    // The same check recurs in cases 11 and default: either OTA marker or a 3.1
                    // version routes to the fixed permission top screen with its own tip key
                    // instead of the screen resolved by initRom.
                    if (otaVersion.contains("R9m_11") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                        openManagementActivityUpAndroidM2(permissionId, "authguide_float_tip_oppo_float_windows_up_android_M");
                    } else {
                        openFloatWindowSetting(permissionId);
                    }
                    return true;

                /**
                 * 自启动权限
                 */
                case 11:
                    if (otaVersion.contains("R9m_11") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                        openManagementActivityUpAndroidM2(permissionId, "authguide_float_tip_oppo_autostart_up_android_M");
                        return true;
                    } else if (authMode == 2) {
                        openAutoStartManagementActivityV32(permissionId);
                        return true;
                    }
                    return false;

                /**
                 * 后台应用耗电管理
                 */
                case 12:
                    // Background power uses a wider check than the other cases, with two more OTA
                    // markers, and it matches the check in getPermissionGroupState.
                    if (otaVersion.contains("R9m_11") || otaVersion.contains("R9s_11") || otaVersion.contains("R9sk") || otaVersion.contains("R9PlusmAROM_11") || romVersion
                            .startsWith("3.1")) {
                        openPowerAppsActivityUpAndroidM2(permissionId);
                        return true;
                    } else if (authMode == 2) {
                        openPowerAppsBgSettingV32(permissionId);
                        return true;
                    }
                    return false;

                /**
                 * 使用统计权限
                 */
                case 24:
                    // Usage access and message reading are left to the base class, which takes the
                    // tip key to show.
                    return super.openPermissionSettings(permissionId, "authguide_float_tip_oppo_usage");

                /**
                 * 读取应用消息权限
                 */
                case 27:
                    return super.openPermissionSettings(permissionId, "authguide_float_tip_oppo_read_app_msg");

                /**
                 * 通知权限
                 */
                case 28:
                    // On 3.1 notifications go through the system app details screen; older
                    // versions open the ROM's own notification manager screen with this app's
                    // extras.
                    if (romVersion.startsWith("3.1")) {
                        openAllowNotification3(permissionId, "authguide_float_tip_oppo_allow_notification_v31");
                    } else {
                        openNotificationSetting(permissionId);
                    }
                    return true;

                /**
                 * sd卡读写权限
                 */
                case 44:
                    // Cases 43 and 44 are handled identically, opening the app details screen with
                    // the same tip key.
                    openAllowNotification3(permissionId, "authguide_float_tip_oppo_read_and_write_sdcard_auth");
                    return true;

                /**
                 * sd卡读写权限
                 */
                case 43:
                    openAllowNotification3(permissionId, "authguide_float_tip_oppo_read_and_write_sdcard_auth");
                    return true;

                default:
                    // Example: id 9 has opcode 10, so a settings screen opens and true is
                    // returned, while id 6 has opcode -1 and gives false. An id missing from
                    // permissionOpCodes makes get return null, the unboxing throws, and the catch
                    // turns it into false.
                    if (PermissionConfig.permissionOpCodes.get(permissionId) != -1) {
                        if (!otaVersion.contains("R9m_11") && !otaVersion.contains("R9PlusmAROM_11") && !romVersion.startsWith("3.1")) {
                            openNormalAuthSetting3(permissionId);
                        } else {
                            openAllowNotification3(permissionId, "authguide_float_tip_oppo_normal_auth_up_android_M");
                        }
                        return true;
                    } else {
                        return false;
                    }
            }
        } catch (Exception exception) {
            SdkLogger.logError(SdkEnv.TAG, exception.getMessage(), exception);
        }
        return false;
    }

    /**
     * Answers whether a settings screen for permissionId would resolve, without launching it. Each
     * branch that builds an intent mirrors the target isPermissionSupported would open, and one
     * resolveActivity call at the end decides. Example: id 5 on a version with no OTA marker and
     * not 3.1, where initRom found no float window screen, returns false before any lookup.
     */
    @Override
    public boolean canRequestPermission(int permissionId) {
        String packageName = "";
        String activityName = "";
        Intent intent = null;
        try {
            // Ids missing from the opcode table, such as 66 and 71, are rejected here before any
            // package lookup.
            if (!PermissionConfig.permissionOpCodes.containsKey(permissionId)) {
                return false;
            }
            PackageManager packageManager = SdkEnv.context.getPackageManager();
            intent = new Intent();
            if (permissionId == 11) {
                // When neither this test nor authMode 2 holds, the intent is left without a
                // component and the final resolveActivity call alone decides.
                if (otaVersion.contains("R9m_11") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                    packageName = "com.coloros.safecenter";
                    activityName = "com.coloros.privacypermissionsentry.PermissionTopActivity";
                    intent.setClassName(packageName, activityName);
                } else if (authMode == 2) {
                    if (!TextUtils.isEmpty(autoStartPackage) && !TextUtils.isEmpty(autoStartActivity)) {
                        intent.setClassName(autoStartPackage, autoStartActivity);
                    } else {
                        SdkLogger.logDebug(SdkEnv.TAG, "auto start activity name null and return");
                        return false;
                    }
                }
            } else if (permissionId == 12) {
                if (otaVersion.contains("R9m_11") || otaVersion.contains("R9s_11") || otaVersion.contains("R9sk") || otaVersion.contains("R9PlusmAROM_11") || romVersion
                        .startsWith("3.1")) {
                    packageName = "com.coloros.oppoguardelf";
                    activityName = "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity";
                    intent.setClassName(packageName, activityName);
                } else if (authMode == 2) {
                    packageName = "com.coloros.oppoguardelf";
                    activityName = "com.coloros.powermanager.fuelgaue.PowerAppsBgSetting";
                    intent.setClassName(packageName, activityName);
                }
            } else if (permissionId == 24) {
                // These two ids return the base class answer directly and skip the resolution at
                // the end.
                return super.hasUsageAccessSettings();
            } else if (permissionId == 27) {
                return super.hasNotificationListenerSettings();
            } else if (permissionId == 5) {

                if (otaVersion.contains("R9m_11") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                    packageName = "com.coloros.safecenter";
                    activityName = "com.coloros.privacypermissionsentry.PermissionTopActivity";
                } else if (TextUtils.isEmpty(floatWindowPackage) || TextUtils.isEmpty(floatWindowActivity)) {
                    return false;
                } else {
                    packageName = floatWindowPackage;
                    activityName = floatWindowActivity;
                }
                intent.setClassName(packageName, activityName);
            } else if (permissionId == 43 || permissionId == 44) {
                // The storage ids need API 23 or higher; below that the method answers false
                // without probing the app details screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return false;
                }
                packageName = "com.android.settings";
                activityName = "com.android.settings.applications.InstalledAppDetails";
                intent.setClassName(packageName, activityName);
            } else if (permissionId == 28) {
                if (romVersion.startsWith("3.1")) {
                    packageName = "com.android.settings";
                    activityName = "com.android.settings.applications.InstalledAppDetails";
                } else {
                    packageName = "com.coloros.notificationmanager";
                    activityName = "com.coloros.notificationmanager.AppDetailPreferenceActivity";
                }
                intent.setClassName(packageName, activityName);
            } else if (PermissionConfig.permissionOpCodes.containsKey(permissionId) && PermissionConfig.permissionOpCodes.get(permissionId) != -1) {
                if (otaVersion.contains("R9m_11") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                    packageName = "com.android.settings";
                    activityName = "com.android.settings.applications.InstalledAppDetails";
                } else if (TextUtils.isEmpty(normalPackage) || TextUtils.isEmpty(normalActivity)) {
                    return false;
                } else {
                    packageName = normalPackage;
                    activityName = normalActivity;
                }
                intent.setClassName(packageName, activityName);
            }

            // Shared final check for every branch above that built an intent.
            if (packageManager.resolveActivity(intent, 0) != null) {
                return true;
            }
        } catch (Exception exception) {
            // Exceptions here are logged only when SdkEnv.DEBUG is set, and they always yield
            // false.
            if (SdkEnv.DEBUG)
                SdkLogger.logError(SdkEnv.TAG, exception.getMessage(), exception);
        }
        return false;
    }

    /**
     * Launches the auto-start screen resolved by initRom. When either part is empty it only logs
     * and never calls onUIJump, yet isPermissionSupported still returns true for id 11.
     */
    private void openAutoStartManagementActivityV32(int permissionId) {
        SdkLogger.logDebug(SdkEnv.TAG, "openAutoStartManagementActivityV3()");
        if (!TextUtils.isEmpty(autoStartPackage) && !TextUtils.isEmpty(autoStartActivity)) {
            Intent intent = new Intent();
            intent.setClassName(autoStartPackage, autoStartActivity);
            // FLAG_ACTIVITY_NEW_TASK is required because SdkEnv.context may not be an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkEnv.context.startActivity(intent);
            SdkEnv.uiProxy.onUIJump(2, permissionId, "authguide_float_tip_oppo_autostart");
        } else {
            SdkLogger.logDebug(SdkEnv.TAG, "auto start activity name null and return");
        }
    }

    /**
     * The target is fixed and not resolved first, so a missing activity throws from startActivity
     * and isPermissionSupported's catch turns that into false.
     */
    private void openManagementActivityUpAndroidM2(int permissionId, String tips) {
        SdkLogger.logDebug(SdkEnv.TAG, "openManagementActivityUpAndroidM()");
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permissionId, tips);
    }

    /**
     * Besides this app's label and package name, two fixed extras are added before the
     * power-management screen is launched.
     */
    private void openPowerAppsBgSettingV32(int permissionId) {
        SdkLogger.logDebug(SdkEnv.TAG, "openPowerAppsBgSettingV3()");
        Intent intent = new Intent();
        intent.setClassName("com.coloros.oppoguardelf",
                "com.coloros.powermanager.fuelgaue.PowerAppsBgSetting");
        intent.putExtra("title", SdkEnv.LABEL);
        intent.putExtra("pkgName", SdkEnv.PACKAGENAME);
        intent.putExtra("isDotVisible", true);
        intent.putExtra("group", "others");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permissionId, "authguide_float_tip_oppo_background");
    }

    /**
     * Same fixed-target pattern as openManagementActivityUpAndroidM2, but for the power
     * consumption screen and a fixed tip key.
     */
    private void openPowerAppsActivityUpAndroidM2(int permissionId) {
        SdkLogger.logDebug(SdkEnv.TAG, "openPowerAppsActivityUpAndroidM()");
        Intent intent = new Intent();
        intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permissionId, "authguide_float_tip_oppo_background_up_android_M");
    }

    /**
     * Does nothing when initRom found no float window screen. Otherwise the tip key depends on
     * which candidate was stored: the third candidate gets its own key, and the first two share
     * another.
     */
    private void openFloatWindowSetting(int permissionId) {
        if (TextUtils.isEmpty(floatWindowPackage) || TextUtils.isEmpty(floatWindowActivity)) return;
        Intent intent = new Intent();
        intent.setClassName(floatWindowPackage, floatWindowActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        String tips = floatWindowActivity.equals("com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity") ? "authguide_float_tip_oppo_float_windows" : "authguide_float_tip_oppo_float";
        SdkEnv.uiProxy.onUIJump(2, permissionId, tips);
    }

    /**
     * Uses the permission manager pair resolved by initRom; with either part empty it logs and
     * returns without launching or notifying the UI proxy.
     */
    private void openNormalAuthSetting3(int permissionId) {
        SdkLogger.logDebug(SdkEnv.TAG, "openNormalAuthSetting()");
        if (TextUtils.isEmpty(normalPackage) || TextUtils.isEmpty(normalActivity)) {
            SdkLogger.logDebug(SdkEnv.TAG, "normal auth activity name null and return");
        } else {
            Intent intent = new Intent();
            intent.setClassName(normalPackage, normalActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkEnv.context.startActivity(intent);
            SdkEnv.uiProxy.onUIJump(2, permissionId, "authguide_float_tip_oppo_normal_auth");
        }
    }

    /**
     * Opens the system app details screen for this app through the package extra. Notifications on
     * 3.1, both storage ids and the default case on matching versions use it, each passing its own
     * tip key.
     */
    private void openAllowNotification3(int permissionId, String tips) {
        SdkLogger.logDebug(SdkEnv.TAG, "openAllowNotification()");
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.putExtra("package", SdkEnv.PACKAGENAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permissionId, tips);
    }

    /**
     * Uses the MAIN action with app_name and pkg_name extras so the ROM's notification manager
     * opens on this app's entry.
     */
    private void openNotificationSetting(int permissionId) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.setClassName("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_name", SdkEnv.LABEL);
        intent.putExtra("pkg_name", SdkEnv.PACKAGENAME);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permissionId, "authguide_float_tip_oppo_allow_notification");
    }

    /**
     * True exactly for the keys of permissionDefaults, that is ids 5, 9, 11, 13 and 28.
     */
    @Override
    public boolean isPermissionRestricted(int permissionId) {
        return PermissionConfig.permissionDefaults.containsKey(permissionId);
    }

    /**
     * Example: id 9 returns its default 8, id 11 returns 5, and an id with no default, such as 1,
     * returns 6.
     */
    @Override
    public int getPermissionCode(int permissionId) {
        if (PermissionConfig.permissionDefaults.containsKey(permissionId))
            return PermissionConfig.permissionDefaults.get(permissionId);
        else
            return 6;
    }

    /**
     * Starts from the status stored in AuthPrefs and replaces it from a source chosen by id; most
     * paths record the final code with RequestActivityPrefs. Example: id 3 has opcode 2, and if
     * the provider's accept value is "20" (binary 10100), 20 >> 2 is 5, bit 0 is 1, so the code
     * becomes 1 once the trust test is false.
     */
    @Override
    public int getPermissionGroupState(int permissionId) {
        int code = AuthPrefs.getAuthStatus(permissionId);
        // Both storage ids share one state from the base class, which is recorded under 43 and 44
        // together.
        if (permissionId == 44 || permissionId == 43) {
            code = super.getPermissionState(permissionId);
            RequestActivityPrefs.recordAuthEvent(43, code);
            RequestActivityPrefs.recordAuthEvent(44, code);
            return code;
        } else if (permissionId == 5) {
            // Only on versions outside the wider OTA/3.1 check is the float window state read from
            // the provider; on matching versions the stored value is kept, though it is still
            // recorded below.
            if (!otaVersion.contains("R9m_11") && !otaVersion.contains("R9s_11") && !otaVersion.contains("R9sk") && !otaVersion.contains("R9PlusmAROM_11") && !romVersion.startsWith("3.1")) {
                code = PermissionConfig.getFloatWindowState();
            }
        } else if (permissionId == 11 || permissionId == 28 || permissionId == 6 || permissionId == 7 || permissionId == 8 || permissionId == 10 || permissionId == 15 || permissionId == 25 || permissionId == 26) {
            // These ids return the stored status unchanged and skip recording the event.
            return code;
        } else if (permissionId == 12) {
            code = PermissionConfig.getBpmState();
        } else if (permissionId == 24 || permissionId == 27 || permissionId == 66 || permissionId == 71) {
            code = super.getPermissionState(permissionId);
        } else if (PermissionConfig.permissionOpCodes.containsKey(permissionId)) {
            // Tests are made in the order trust, accept, reject, prompt, each running its own
            // provider query, and the first true one wins. When none holds, the stored status is
            // kept. A non-numeric provider value makes Integer.valueOf throw, and this method does
            // not catch it.
            int opcode = PermissionConfig.permissionOpCodes.get(permissionId);
            if (PermissionConfig.isTrusted(opcode))
                code = 1;
            else if (PermissionConfig.isAccepted(opcode))
                code = 1;
            else if (PermissionConfig.isRejected(opcode))
                code = 2;
            else if (PermissionConfig.isPrompted(opcode))
                code = 8;
        }
        // Every path that reaches here records the final code, including ids that matched no
        // branch and kept their stored status.
        RequestActivityPrefs.recordAuthEvent(permissionId, code);
        return code;
    }

    /**
     * A fixed set of four ids, independent of the ROM version.
     */
    @Override
    public boolean isPermissionDenied(int permissionId) {
        return (permissionId == 66 || permissionId == 71 || permissionId == 44 || permissionId == 43);
    }

    /**
     * Nothing to reset for this ROM; the call only writes a debug log line.
     */
    @Override
    public void resetRom() {
        SdkLogger.logDebug(SdkEnv.TAG, "OPPORom.processAuthAsRoot() do nothing");
    }

    @Override
    public String getRomName() {
        return romName;
    }

    @Override
    public String getRomVersion() {
        return romVersion;
    }

    /**
     * Returns the code set by initRom: 401, 402, or 0 for other versions and before initRom runs.
     */
    @Override
    public int getRomType() {
        return romVersionCode;
    }

    /**
     * Static tables keyed by permission id, filled once when the class is first loaded. Its
     * initializer reads the outer static version strings, so initRom must already have set
     * romVersion, because startsWith runs on it whenever no OTA marker matches.
     */
    static class PermissionConfig {
        public static Map<Integer, String> permissionNames = new HashMap<Integer, String>();
        /**
         * Maps each id to a bit position in the provider's accept, reject and prompt values; -1
         * marks ids with no such bit, which initRom forces to status 6 and which
         * isPermissionSupported rejects.
         */
        public static Map<Integer, Integer> permissionOpCodes = new HashMap<Integer, Integer>();
        /**
         * Default status codes for getPermissionCode; having a key here is also what makes
         * isPermissionRestricted true.
         */
        public static Map<Integer, Integer> permissionDefaults = new HashMap<Integer, Integer>();
        public static String[] columnNames = null;
        public static String[] androidPermissions = null;

        static {
            permissionNames.put(1, "send_sms");
            permissionNames.put(2, "read_sms");
            permissionNames.put(3, "read_contacts");
            permissionNames.put(4, "read_call");

            permissionNames.put(5, "");

            permissionNames.put(6, "");
            permissionNames.put(7, "");
            permissionNames.put(8, "");

            permissionNames.put(9, "camera");

            permissionNames.put(10, "");


            permissionNames.put(11, "");

            permissionNames.put(12, "");
            permissionNames.put(13, "call");
            permissionNames.put(14, "send_mms");
            permissionNames.put(15, "");

            permissionNames.put(16, "read_mms");
            permissionNames.put(17, "write_contacts");
            permissionNames.put(18, "write_sms");
            permissionNames.put(19, "gps_location");
            permissionNames.put(20, "record_audio");
            permissionNames.put(21, "change_wifi_state");
            permissionNames.put(22, "change_bt_state");
            permissionNames.put(23, "write_mms");

            permissionNames.put(24, "usage_access");

            permissionNames.put(25, "");
            permissionNames.put(26, "");

            permissionNames.put(27, "");
            permissionNames.put(28, "");

            permissionOpCodes.put(1, 4);
            permissionOpCodes.put(2, 3);
            permissionOpCodes.put(3, 2);
            permissionOpCodes.put(4, 1);

            permissionOpCodes.put(5, 0);

            // Ids 6, 7, 8, 10, 15, 25 and 26 carry -1, and getPermissionGroupState returns their
            // stored status directly.
            permissionOpCodes.put(6, -1);
            permissionOpCodes.put(7, -1);
            permissionOpCodes.put(8, -1);

            permissionOpCodes.put(9, 10);

            permissionOpCodes.put(10, -1);

            permissionOpCodes.put(11, 1);

            permissionOpCodes.put(12, 1);
            permissionOpCodes.put(13, 0);
            permissionOpCodes.put(14, 5);
            permissionOpCodes.put(15, -1);

            permissionOpCodes.put(16, 17);
            permissionOpCodes.put(17, 14);
            permissionOpCodes.put(18, 15);
            permissionOpCodes.put(19, 9);
            permissionOpCodes.put(20, 11);
            permissionOpCodes.put(21, 7);
            permissionOpCodes.put(22, 8);
            permissionOpCodes.put(23, 16);

            permissionOpCodes.put(24, 0);

            permissionOpCodes.put(25, -1);
            permissionOpCodes.put(26, -1);
            permissionOpCodes.put(27, 0);
            permissionOpCodes.put(28, 1);
            permissionOpCodes.put(43, 1);
            permissionOpCodes.put(44, 1);

            if (otaVersion.contains("R9m_11") || otaVersion.contains("R9s_11") || otaVersion.contains("R9sk") || otaVersion.contains("R9PlusmAROM_11") || romVersion.startsWith("3.1")) {
                permissionDefaults.put(5, 5);
            }

            // Id 5 ends with a default of 5 on every version, because this unconditional put
            // follows the version-dependent one.
            permissionDefaults.put(11, 5);
            permissionDefaults.put(5, 5);
            permissionDefaults.put(9, 8);
            permissionDefaults.put(13, 8);
            permissionDefaults.put(28, 5);

            String[] columns = {
                    "_id", "pkg_name", "accept", "reject", "prompt", "state", "trust", "call"
                    , "read_call", "write_call", "read_contacts", "write_contacts", "read_sms", "read_mms", "send_sms", "send_mms", "write_sms", "write_mms", "change_gprs_state", "change_wifi_state", "change_bt_state", "gps_location", "camera", "record_audio", "change_nfc_state"
            };
            columnNames = columns;

            String[] perms = {
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.READ_CONTACTS",
                    "android.permission.READ_SMS",
                    "android.permission.SEND_SMS",
                    "android.permission.SEND_MMS",
                    "android.permission.CHANGE_NETWORK_STATE",
                    "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.BLUETOOTH_ADMIN",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.NFC",
                    "android.permission.WRITE_CALL_LOG",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.WRITE_SMS",
                    "android.permission.WRITE_MMS",
                    "android.permission.READ_MMS",
            };
            androidPermissions = perms;

        }

        /**
         * Queries the provider for rows whose pkg_name equals this app's package and returns the
         * named column from the last row visited. No rows or a null cursor give an empty string,
         * and on an exception the value read so far is returned after logging. The cursor is
         * closed in every case.
         */
        private static String queryPermissionField(String uri, String columnName) {
            String result = "";
            Cursor cursor = null;
            try {
                Uri uri2 = Uri.parse(uri);
                cursor = SdkEnv.context.getContentResolver().query(uri2, null, "pkg_name='" + SdkEnv.PACKAGENAME + "'", null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    for (; ; ) {
                        result = cursor.getString(cursor.getColumnIndex(columnName));
                        if (!cursor.moveToNext())
                            break;
                    }
                } else {
                    result = "";
                }
            } catch (Exception exception) {
                SdkLogger.logError(SdkEnv.TAG, exception.getMessage(), exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }

        /**
         * Tests only bit 0 of the row's trust value; an empty value counts as not trusted.
         */
        private static boolean isTrusted(int permission) {
            String value = queryPermissionField("content://com.color.provider.SafeProvider/pp_permission", "trust");
            if (!TextUtils.isEmpty(value)) {
                return (Integer.valueOf(value).intValue() & 1) == 1;
            }
            return false;
        }

        /**
         * Shifts the accept value right by the opcode and tests the low bit. Example: value "20"
         * with opcode 2 gives 5, whose low bit is 1, so true; with opcode 3 it gives 2, so false.
         */
        private static boolean isAccepted(int permission) {
            String value = queryPermissionField("content://com.color.provider.SafeProvider/pp_permission", "accept");
            if (!TextUtils.isEmpty(value)) {
                return (Integer.valueOf(value).intValue() >> permission & 1) == 1;
            }
            return false;
        }

        /**
         * Same bit test as isAccepted, applied to the reject column.
         */
        private static boolean isRejected(int permission) {
            String value = queryPermissionField("content://com.color.provider.SafeProvider/pp_permission", "reject");
            if (!TextUtils.isEmpty(value)) {
                return (Integer.valueOf(value).intValue() >> permission & 1) == 1;
            }
            return false;
        }

        /**
         * Same bit test as isAccepted, applied to the prompt column.
         */
        private static boolean isPrompted(int permission) {
            String value = queryPermissionField("content://com.color.provider.SafeProvider/pp_permission", "prompt");
            if (!TextUtils.isEmpty(value)) {
                return (Integer.valueOf(value).intValue() >> permission & 1) == 1;
            }
            return false;
        }

        /**
         * Maps the provider's allowed value to a status: 12 gives 1, 8 gives 2, 13 gives 6, and
         * anything else, including an empty value, keeps the default 3.
         */
        public static int getFloatWindowState() {
            int state = 3;
            String value = queryPermissionField("content://com.color.provider.SafeProvider/pp_float_window", "allowed");
            if (!TextUtils.isEmpty(value)) {
                int permission = Integer.valueOf(value).intValue();
                if (permission == 12) {
                    state = 1;
                } else if (permission == 8) {
                    state = 2;
                } else if (permission == 13) {
                    state = 6;
                }
            }
            return state;
        }

        /**
         * Reads the whole file and reports 1 if its text contains this app's package name,
         * otherwise 2. An unreadable, missing or empty file gives 3, and an exception keeps
         * whatever state was set before it.
         */
        public static int getBpmState() {
            int state = 3;
            try {
                File bpmFile = new File("/data/data_bpm/bpm.xml");
                byte content[] = readFileBytes(bpmFile);

                if (content == null || content.length == 0) {
                    state = 3;
                } else {
                    String contentString = new String(content);
                    state = contentString.contains(SdkEnv.PACKAGENAME) ? 1 : 2;
                }
            } catch (Exception exception) {
                SdkLogger.logError(SdkEnv.TAG, exception.getMessage(), exception);
            }
            return state;
        }

        /**
         * Returns null when the file cannot be opened. Otherwise the buffer is sized from the
         * channel size cast to int and filled by a single read call, and errors are printed rather
         * than thrown.
         */
        private static byte[] readFileBytes(File file) {
            byte b[] = null;
            FileInputStream fileInputStream = null;
            FileChannel fileChannel = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileChannel = fileInputStream.getChannel();
                b = new byte[(int) fileChannel.size()];
                fileChannel.read(ByteBuffer.wrap(b));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // The channel is closed before its stream, and failures while closing are ignored
                // so both closes are always attempted.
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return b;
        }
    }
}
