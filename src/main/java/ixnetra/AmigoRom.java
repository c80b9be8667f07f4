/*
 * Adapts the permission-guide flow to one vendor system whose behaviour depends on a major.minor
 * version parsed in initRom. initRom stores that version in static fields, seeds per-code statuses
 * from guideStatusMap, and picks a type code or marks the system unsupported. Every later method
 * branches on those same static fields. canRequestPermission checks that the target settings
 * screen exists, and isPermissionSupported launches it through the private open helpers, which
 * pass a help-tip key to SdkEnv.uiProxy. notifyStatusMap answers isPermissionRestricted and
 * getPermissionCode, and getPermissionGroupState refreshes live states for a few codes.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Map;

/**
 * Amigo 系统
 */

public class AmigoRom extends Rom {

    /**
     * Two static code tables built once, when this nested class is first initialized. Their static
     * blocks read majorVersion and minorVersion at that moment, so the entries for code 11 reflect
     * whatever version was parsed before the first access. In initRom that first access is the
     * loop after parsing, so a 4.0 build gets 1 and 5 for code 11, and any other build gets -1 and
     * no notify entry.
     */
    static class AmigoConfigTable {

        /**
         * Maps permission code to a guide value, where -1 marks codes that get no guide. Only keys
         * present here pass the first check in canRequestPermission.
         */
        public static Map<Integer, Integer> guideStatusMap = new HashMap<Integer, Integer>();

        /**
         * Maps permission code to the value getPermissionCode returns; isPermissionRestricted only
         * tests whether the key is present.
         */
        public static Map<Integer, Integer> notifyStatusMap = new HashMap<Integer, Integer>();

        static {
            guideStatusMap.put(1, 20);
            guideStatusMap.put(2, 14);
            guideStatusMap.put(3, 4);
            guideStatusMap.put(4, 6);
            guideStatusMap.put(5, -1);
            guideStatusMap.put(6, -1);
            guideStatusMap.put(7, -1);
            guideStatusMap.put(8, -1);
            guideStatusMap.put(9, 26);
            guideStatusMap.put(10, -1);
            if (majorVersion == 4 && minorVersion == 0) {
                guideStatusMap.put(11, 1);
            } else {
                guideStatusMap.put(11, -1);
            }
            guideStatusMap.put(12, 1);
            guideStatusMap.put(13, 13);
            guideStatusMap.put(14, 20);
            guideStatusMap.put(15, -1);
            guideStatusMap.put(16, 18);
            guideStatusMap.put(17, 5);
            guideStatusMap.put(18, 15);
            guideStatusMap.put(19, 1);
            guideStatusMap.put(20, 27);
            guideStatusMap.put(21, 10);
            guideStatusMap.put(22, 39);
            guideStatusMap.put(23, 18);
            guideStatusMap.put(24, 1);
            guideStatusMap.put(25, -1);
            guideStatusMap.put(26, -1);
            guideStatusMap.put(27, 1);
            guideStatusMap.put(28, 1);
            guideStatusMap.put(43, 1);
            guideStatusMap.put(44, 1);
        }

        static {
            if (majorVersion == 4 && minorVersion == 0) {
                notifyStatusMap.put(11, 5);
            }

            notifyStatusMap.put(1, 8);
            notifyStatusMap.put(2, 8);
            notifyStatusMap.put(3, 8);
            notifyStatusMap.put(4, 8);
            notifyStatusMap.put(9, 8);
            notifyStatusMap.put(12, 5);
            notifyStatusMap.put(13, 8);
            notifyStatusMap.put(14, 8);
            notifyStatusMap.put(16, 8);
            notifyStatusMap.put(17, 8);
            notifyStatusMap.put(18, 8);
            notifyStatusMap.put(19, 8);
            notifyStatusMap.put(20, 8);
            notifyStatusMap.put(21, 8);
            notifyStatusMap.put(22, 8);
            notifyStatusMap.put(23, 8);
            notifyStatusMap.put(28, 4);
        }
    }

    private static final String logTag = SdkEnv.TAG;
    /**
     * Cleared in initRom when the parsed version is not 3.0, 3.5 or 4.0; when it is false,
     * RomFactory replaces this adapter with CommonRom.
     */
    private boolean authEnabled = true;

    private String romName;
    private String romVersion;

    /**
     * Static, so shared by every instance and by AmigoConfigTable. Both stay -1 when the version
     * string has no dot or splits into fewer than two parts.
     */
    private static int majorVersion = -1;
    private static int minorVersion = -1;

    /**
     * Stays -1 unless initRom sees 3.0, 3.5 or 4.0, which give 601, 602 or 603.
     */
    private int guideCode = -1;

    public AmigoRom() {
    }

    @Override
    public void initRom() {
        // 基础初始化
        Pair<String, String> namePair = RomUtils2.getRomNameVersionPair2();
        romName = namePair.first;
        romVersion = namePair.second;
        // Only the first character of the second dot-separated part becomes the minor version:
        // "3.5.1" gives 3 and 5, "3.10" gives 3 and 1, and "3." splits into one part, so both stay
        // -1. A non-digit in either part makes Integer.valueOf throw NumberFormatException, which
        // initRom does not catch.
        if (romVersion.contains(".")) {
            String[] romNums = romVersion.split("\\.");
            if (romNums.length >= 2) {
                majorVersion = Integer.valueOf(romNums[0]);
                minorVersion = Integer.valueOf(romNums[1].substring(0, 1));
            }
        }

        if (SdkEnv.DEBUG) {
            SdkLogger.logDebug(logTag, "subver " + minorVersion);
        }

        // 初始化
        for (Map.Entry<Integer, Integer> entry : AmigoConfigTable.guideStatusMap.entrySet()) {
            int permCode = entry.getKey();
            // 值为-1的权限不做引导
            if (entry.getValue() == -1) {
                AuthPrefs.setAuthStatus(permCode, 6);
            } else {
                if (AuthPrefs.getAuthStatus(permCode) == 0) {
                    AuthPrefs.setAuthStatus(permCode, 3);
                }
            }
        }

        if (majorVersion == 3 && minorVersion == 0) {
            guideCode = 601;
        } else if (majorVersion == 3 && minorVersion == 5) {
            guideCode = 602;
        } else if (majorVersion == 4 && minorVersion == 0) {
            guideCode = 603;
        } else {
            authEnabled = false;
        }
    }

    @Override
    public boolean isRomSupported() {
        return authEnabled;
    }

    /**
     * Launches the settings screen for permCode and reports a tip for it. Returns false when a
     * branch declines (code 11 off 4.0, code 28 on an unhandled version, or a stored status of 6
     * in the default case) or when any step throws, for example when startActivity finds no
     * target. Otherwise it returns true.
     */
    @Override
    public boolean isPermissionSupported(int permCode) {
        SdkLogger.logDebug(logTag, "AmigoRom.startAuthGuide()");
        try {
            switch (permCode) {
                // 开机自启动
                case 11:
                    if (majorVersion == 4 && minorVersion == 0) {
                        openAutostartSettings(permCode);
                    } else {
                        return false;
                    }
                    break;
                // 清理白名单
                case 12:
                    openClearWhiteList(permCode);
                    break;
                // 使用情况权限
                case 24:
                    return super.openPermissionSettings(permCode, "authguide_float_tip_jinli_usage_operation1");
                // 通知栏权限
                case 27:
                    return super.openPermissionSettings(permCode, "authguide_float_tip_jinli_notification");
                // 通知权限
                case 28:
                    if (majorVersion == 3 && minorVersion == 0) {
                        openInstalledAppDetails(permCode, "authguide_float_tip_jinli_allow_notification_v0");
                    } else if (majorVersion == 3 && minorVersion == 5) {
                        openInstalledAppDetails(permCode, "authguide_float_tip_jinli_allow_notification_v5");
                    } else if (majorVersion == 4 && minorVersion == 0) {
                        openInstalledAppDetails(permCode, "authguide_float_tip_jinli_allow_notification_v40");
                    } else {
                        return false;
                    }
                    break;
                // 读写SD卡权限
                case 43:
                    // Codes 43 and 44 open the same screen with the same tip: the app-details page
                    // on 4.0, and the per-app permission screen on any other version.
                    if (majorVersion == 4 && minorVersion == 0) {
                        openInstalledAppDetails(permCode, "authguide_float_tip_jinli_read_and_write_sdcard_auth_v40");
                    } else {
                        openMtkSecurityPermission(permCode, "authguide_float_tip_jinli_read_and_write_sdcard_auth");
                    }
                    break;
                case 44:
                    if (majorVersion == 4 && minorVersion == 0) {
                        openInstalledAppDetails(permCode, "authguide_float_tip_jinli_read_and_write_sdcard_auth_v40");
                    } else {
                        openMtkSecurityPermission(permCode, "authguide_float_tip_jinli_read_and_write_sdcard_auth");
                    }
                    break;
                // 其他权限
                default:
                    // Any other code is guided only while its stored status is not 6; which screen
                    // opens depends on the version.
                    int authStatus = AuthPrefs.getAuthStatus(permCode);
                    if (authStatus != 6) {
                        if (majorVersion == 3 && minorVersion == 0) {
                            openPermissionDetail(permCode);
                        } else if (majorVersion == 3
                                && minorVersion == 5) {
                            openMtkSecurityPermission(permCode, "authguide_float_tip_jinli_normal_auth");
                        } else if (majorVersion == 4
                                && minorVersion == 0) {
                            openInstalledAppDetails(permCode,
                                    "authguide_float_tip_jinli_normal_auth_v40");
                        }
                    } else {
                        return false;
                    }
                    break;
            }
        } catch (Exception e) {
            SdkLogger.logError(logTag, e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * Tells whether the screen that isPermissionSupported would open exists on this device. Codes
     * outside guideStatusMap give false, and codes 24 and 27 defer to the superclass checks. The
     * rest build an explicit intent whose component follows the same version rules, and any
     * exception yields false.
     */
    @Override
    public boolean canRequestPermission(int permCode) {
        boolean can = false;
        try {
            if (AmigoConfigTable.guideStatusMap.containsKey(permCode)) {
                PackageManager pm = SdkEnv.context.getPackageManager();
                Intent intent = new Intent();
                if (permCode == 11) {
                    if (majorVersion == 4 && minorVersion == 0) {
                        intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
                    } else {
                        return false;
                    }
                } else if (permCode == 43 || permCode == 44) {
                    if (majorVersion == 4 && minorVersion == 0) {
                        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                    } else {
                        intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.AppToPermissionActivity");
                    }
                } else if (permCode == 24) {
                    return super.hasUsageAccessSettings();
                } else if (permCode == 27) {
                    return super.hasNotificationListenerSettings();
                } else if (permCode == 12) {
                    intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.oneclean.WhiteListMrgActivity");
                } else if (permCode == 28) {
                    intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                } else {
                    // A stored status of 6, or a version outside 3.0, 3.5 and 4.0, leaves the
                    // intent without a component.
                    if (AmigoConfigTable.guideStatusMap.containsKey(permCode) && AuthPrefs.getAuthStatus(permCode) != 6) {
                        if (majorVersion == 3 && minorVersion == 0) {
                            intent.setClassName("com.android.settings", "com.android.settings.permission.PermissionAppDetail");
                        } else if (majorVersion == 3
                                && minorVersion == 5) {
                            intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.AppToPermissionActivity");
                        } else if (majorVersion == 4
                                && minorVersion == 0) {
                            intent.setClassName("com.gionee.security", "com.gionee.security.mainscreen.SecurityActivity");
                        }
                    }
                }
                if (pm.resolveActivity(intent, 0) != null) {
                    can = true;
                }
            }
        } catch (Exception e) {
            if (SdkEnv.DEBUG) {
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            }
        }
        return can;
    }

    /**
     * Only codes 66 and 71 count as denied; every other code gives false.
     */
    @Override
    public boolean isPermissionDenied(int permCode) {
        if (permCode == 66 ||
                permCode == 71) {
            return true;
        }
        return false;
    }

    @Override
    public void resetRom() {

    }

    @Override
    public String getRomName() {
        return romName;
    }

    @Override
    public String getRomVersion() {
        return romVersion;
    }

    @Override
    public int getRomType() {
        return guideCode;
    }

    /**
     * True exactly for codes in notifyStatusMap, such as 12 or 28, and false for codes such as 5
     * or 10; code 11 counts only on a 4.0 build.
     */
    @Override
    public boolean isPermissionRestricted(int permCode) {
        if (AmigoConfigTable.notifyStatusMap.containsKey(permCode)) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to 6 for codes missing from notifyStatusMap: 12 gives 5, 28 gives 4, 1 gives 8,
     * and 5 gives 6.
     */
    @Override
    public int getPermissionCode(int mcode) {
        if (AmigoConfigTable.notifyStatusMap.containsKey(mcode)) {
            return AmigoConfigTable.notifyStatusMap.get(mcode);
        } else {
            return 6;
        }
    }

    /**
     * Starts from the stored status and replaces it with a live superclass query for codes 43, 44,
     * 24, 27, 66 and 71, recording the fresh value through RequestActivityPrefs. Other codes
     * return the stored status unchanged.
     */
    @Override
    public int getPermissionGroupState(int mcode) {
        int state = AuthPrefs.getAuthStatus(mcode);
        if (mcode == 43 || mcode == 44) {
            state = super.getPermissionState(mcode);
            // 对应两个权限，一个权限更新，另外一个也要更新
            RequestActivityPrefs.recordAuthEvent(43,
                    state);
            RequestActivityPrefs.recordAuthEvent(44,
                    state);
        } else if (mcode == 24
                || mcode == 27
                || mcode == 66
                || mcode == 71) {
            state = super.getPermissionState(mcode);
            RequestActivityPrefs.recordAuthEvent(mcode, state);
        }
        return state;
    }

    /**
     * Every open helper sets FLAG_ACTIVITY_NEW_TASK so that starting from SdkEnv.context works
     * even when that context is not an Activity. The UI jump that follows receives the code and a
     * tip key.
     */
    private void openClearWhiteList(int permCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.oneclean.WhiteListMrgActivity");
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permCode,
                "authguide_float_tip_jinli_clean_white_list");
    }

    /**
     * Reached only on 4.0 builds, the only version where code 11 is guided.
     */
    private void openAutostartSettings(int permCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity");
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permCode,
                "authguide_float_tip_jinli_autostart_v40");
    }

    private void openPermissionDetail(int permCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.permission.PermissionAppDetail");
        intent.putExtra("packagename", SdkEnv.PACKAGENAME);
        intent.putExtra("title", SdkEnv.LABEL);
        intent.putExtra("from_myself", true);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permCode,
                "authguide_float_tip_jinli_normal_auth");
    }

    /**
     * Opens the per-app permission screen with the caller's tip key; the package extra is named
     * "pkgName" here but "package" and "packagename" in the other helpers.
     */
    private void openMtkSecurityPermission(int permCode, String helpTipKey) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.AppToPermissionActivity");
        intent.putExtra("pkgName", SdkEnv.PACKAGENAME);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permCode, helpTipKey);
    }

    private void openInstalledAppDetails(int permCode, String helpTipKey) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.putExtra("package", SdkEnv.PACKAGENAME);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, permCode, helpTipKey);
    }


}
