/*
 * Adapts the base Rom contract to one vendor ROM family, recognising only versions 2.5, 2.6, 3.0
 * and 3.1 by the first three characters of the version string. initRom must run first: it sets the
 * static romVersion that most other methods branch on, seeds stored statuses in AuthPrefs, and
 * decides whether the ROM is supported. AuthCodeTable maps SDK auth codes to vendor permission ids
 * and reads live states from a vendor system service or a content provider.
 * getPermissionGroupState turns those readings into SDK states and records them, while
 * isPermissionSupported and canRequestPermission launch or probe the settings screen for each
 * code.
 */
package ixnetra;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VivoRom extends Rom {

    /**
     * Starts true and only becomes false in initRom for an unrecognised version or an exception; a
     * null, empty or shorter-than-three-character version skips the check and leaves it true.
     */
    private boolean supported = true;
    private String romName;
    private String fullRomVersion;
    /**
     * Set by initRom: 2.5 gives 301, 2.6 gives 302, 3.0 gives 303, 3.1 gives 304; stays 0 for
     * anything else and is what getRomType returns.
     */
    private int romVersionCode = 0;

    // First three characters of the ROM version, e.g. "3.0"
    private static String romVersion = "";
    /**
     * Static tables and vendor queries keyed by SDK auth code. The static block runs once, on
     * first use of the class, so its version-dependent entries capture romVersion as it stands at
     * that moment; any use before initRom assigns romVersion would build the table with the empty
     * version and keep it that way.
     */
    static class AuthCodeTable {
        // auth code -> vivo permission id; -1 means the code has no vivo permission id
        public static Map<Integer, Integer> permissionIds = new HashMap<>();
        /**
         * Auth code to initial status, read by getPermissionCode and tested by
         * isPermissionRestricted; 28 maps to 5 on every version, and 1, 4, 5 and 11 are added only
         * on 3.0 or 3.1.
         */
        public static Map<Integer, Integer> defaultStatuses = new HashMap<>();
        static {
            permissionIds.put(1, 0);
            permissionIds.put(2, 4);
            permissionIds.put(3, 8);
            permissionIds.put(4, 10);
            // On 3.0 and 3.1 codes 5 and 11 map to vendor id 1; elsewhere they get -1, which sends
            // code 5 to the content-provider query in getAuthStatus and makes initRom store 6 for
            // both.
            if("3.0".equals(romVersion) || "3.1".equals(romVersion)) {
                permissionIds.put(5, 1);
            } else {
                permissionIds.put(5, -1);
            }
            permissionIds.put(6, 13);
            permissionIds.put(7, -1);
            permissionIds.put(8, -1);
            permissionIds.put(9, 14);
            permissionIds.put(10, -1);
            if("3.0".equals(romVersion) || "3.1".equals(romVersion)) {
                permissionIds.put(11, 1);
            } else {
                permissionIds.put(11, -1);
            }
            permissionIds.put(12, 1);
            permissionIds.put(13, 2);
            permissionIds.put(14, 1);
            permissionIds.put(15, 3);
            permissionIds.put(16, 4);
            permissionIds.put(17, 9);
            permissionIds.put(18, 5);
            permissionIds.put(19, 12);
            permissionIds.put(20, 16);
            permissionIds.put(21, 18);
            permissionIds.put(22, 19);
            permissionIds.put(23, 5);
            permissionIds.put(24, 100);
            permissionIds.put(25, -1);
            permissionIds.put(26, -1);
            permissionIds.put(27, 1);
            permissionIds.put(28, 1);
            permissionIds.put(43, 1);
            permissionIds.put(44, 1);
            if("3.0".equals(romVersion) || "3.1".equals(romVersion)) {
                defaultStatuses.put(11, 5);
                defaultStatuses.put(5, 5);
                defaultStatuses.put(4, 5);
                defaultStatuses.put(1, 5);
            }
            defaultStatuses.put(28, 5);
        }

        private static final String AUTHORITY_ALLOW_FLOAT = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";

        // Returns the last value of the column for this package's row, or "" if there is none
        private static String queryProviderColumn(String uri,String column) {
            Cursor cursor = null;
            String isAllowStart = "";
            try{
                Uri authoriesUri = Uri.parse(uri);
                ContentResolver contentResolver = SdkEnv.context.getContentResolver();
                // Rows are filtered by the pkgname column against SdkEnv.PACKAGENAME; query
                // failures are logged in the catch, and any cursor obtained is closed in finally.
                String selection = "pkgname=" + "'" + SdkEnv.PACKAGENAME + "'";
                cursor = contentResolver.query(authoriesUri, null, selection, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        isAllowStart = cursor.getString(cursor.getColumnIndex(column));
                    } while (cursor.moveToNext());
                }
            }catch (Exception e){
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isAllowStart;
        }

        private static int queryFloatWindowMode() {
            String isAllowFloat = queryProviderColumn(AUTHORITY_ALLOW_FLOAT,"currentlmode");
            // Translates the provider's currentlmode column: "0" gives 1, "1" gives 2, and an
            // empty value or any other number, e.g. "2", leaves the default 3.
            int authMode = 3;
            if(!TextUtils.isEmpty(isAllowFloat)) {
                int isAllow=Integer.valueOf(isAllowFloat);
                if (isAllow==0) {
                    authMode = 1;
                } else if (isAllow==1){
                    authMode = 2;
                }
            }
            return authMode;
        }

        // Reads the permission result from vivo's permission service by reflection
        private static int queryPermissionResult(int permCode) {
            int permState;
            try {
                // Chains two reflective calls: fetch a per-package object from the system service,
                // then ask it for one permission id; a null service or a missing method throws
                // into the catch, returning 0, the same value a real result of 0 gives.
                Object permInstance = SdkEnv.context.getSystemService("vivo_permission_service");
                Method getAppPermission = permInstance.getClass().getDeclaredMethod("getAppPermission", String.class);
                Object permInfo = getAppPermission.invoke(permInstance, SdkEnv.PACKAGENAME);
                Method permResult = permInfo.getClass().getDeclaredMethod("getPermissionResult", int.class);
                permState = (int) permResult.invoke(permInfo, permCode);
            }catch (Exception e) {
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
                permState = 0;
            }
            return permState;
        }

        public static int getAuthStatus(int opCode) {
            // Example: code 2 maps to id 4 and returns the service result for 4; code 5 on 2.5
            // maps to -1 and takes the float-window provider path; code 7 maps to -1 and, not
            // being 5, falls through to 0, as does any code absent from the table.
            if(permissionIds.containsKey(opCode)){
                int codeStatus = permissionIds.get(opCode);
                if(codeStatus != -1) {
                    return queryPermissionResult(codeStatus);
                }
                if(opCode == 5){
                    return queryFloatWindowMode();
                }
            }
            return 0;
        }
    }

    @Override
    public void initRom() {
        // Both values are stored as given and later returned unchanged by getRomName and
        // getRomVersion.
        Pair<String,String> pair= RomUtils2.getRomNameVersionPair2();
        romName = pair.first;
        fullRomVersion = pair.second;


        try {
            if (!TextUtils.isEmpty(fullRomVersion) && fullRomVersion.length() >= 3) {
                // Example: "3.1.2" yields "3.1"; the field is static, so the value is shared with
                // AuthCodeTable and with every instance.
                romVersion = fullRomVersion.substring(0, 3);
                if (SdkEnv.DEBUG) {
                    SdkLogger.logDebug(SdkEnv.TAG, "romVersion:" + romVersion);
                }
                if ("2.5".equals(romVersion) || "2.6".equals(romVersion)||"3.0".equals(romVersion)||"3.1".equals(romVersion)) {
                    SdkLogger.logDebug(SdkEnv.TAG, "VIVO Rom version == 2.5 or 2.6 or 3.0 or 3.1");
                    // Touching AuthCodeTable only after romVersion is set means its class
                    // initialisation, if not already done, sees the version. Codes with no vendor
                    // id are stored as 6; the rest are stored as 3 only while their stored status
                    // is still 0, so a status saved earlier survives another initRom.
                    for (Map.Entry<Integer,Integer> permission: AuthCodeTable.permissionIds.entrySet()) {
                        int authCode = permission.getKey();
                        int opCode = permission.getValue();
                        if(opCode == -1){
                            AuthPrefs.setAuthStatus(authCode, 6);
                        }else {
                            if(AuthPrefs.getAuthStatus(authCode) == 0){
                                AuthPrefs.setAuthStatus(authCode, 3);
                            }
                        }
                    }

                    if ("2.5".equals(romVersion)) {
                        romVersionCode = 301;
                    } else if ("2.6".equals(romVersion)) {
                        romVersionCode = 302;
                    }else if ("3.0".equals(romVersion)) {
                        romVersionCode = 303;
                    }else if ("3.1".equals(romVersion)) {
                        romVersionCode = 304;
                    }
                }else {
                    // Any other three-character version, e.g. "4.0", marks the ROM unsupported and
                    // leaves romVersionCode at 0 and AuthPrefs untouched.
                    this.supported = false;
                }
            }
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            // A failure part-way through also marks the ROM unsupported, though any entries
            // already written to AuthPrefs remain.
            this.supported = false;
        }
    }

    @Override
    public boolean isRomSupported() {
        return this.supported;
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
        return fullRomVersion;
    }

    @Override
    public int getRomType() {
        return romVersionCode;
    }

    @Override
    public boolean isPermissionRestricted(int authCode){
        // True only for codes in defaultStatuses: 28 on every version, plus 1, 4, 5 and 11 when
        // the table was built on 3.0 or 3.1.
        if (AuthCodeTable.defaultStatuses.containsKey(authCode)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPermissionDenied(int permCode) {
        // Only codes 66 and 71 are reported denied; every other code gives false.
        if(permCode == 66) {
            return true;
        }
        if(permCode == 71) {
            return true;
        }
        return false;
    }

    @Override
    public int getPermissionCode(int authCode) {
        // 获取初始权限状态
        if (AuthCodeTable.defaultStatuses.containsKey(authCode)) {
            // Returns the table's initial status, 5 for each key present, and 6 for any code
            // absent from it.
            return AuthCodeTable.defaultStatuses.get(authCode);
        }
        return 6;
    }

    @Override
    public boolean isPermissionSupported(int authCode){
        // The method launches the settings screen for the code and returns whether it did; a
        // launch failure such as an unresolvable component is caught and gives false.
        SdkLogger.logDebug(SdkEnv.TAG, "VIVORom.startAuthGuide()");
        try {
            switch (authCode) {
                // Codes 5 and 11 open the permission detail screen on 3.0 and the vendor main
                // screen on 3.1, each with its own tip key; any other version returns false
                // without opening anything.
                case 5: // 2.5-2.6 不支持
                    if ("3.0".equals(romVersion)) {
                        openNormalAuthSetting4(authCode, "authguide_float_tip_vivo_float_windows"); // 进入com.iqoo.secure.safeguard.SoftPermissionDetailActivity
                    } else if ("3.1".equals(romVersion)) {
                        openSecureMainActivity2(authCode, "authguide_float_tip_vivo_float_windows_v31");
                    } else
                        return false;
                    break;
                case 11://2.5-2.6 不支持
                    if ("3.0".equals(romVersion)) {
                        openNormalAuthSetting4(authCode, "authguide_float_tip_vivo_autostart");
                    } else if ("3.1".equals(romVersion)) {
                        openSecureMainActivity2(authCode, "authguide_float_tip_vivo_autostart_v31");
                    } else
                        return false;
                    break;
                case 12:
                    openHighPowerSetting(authCode);
                    break;
                case 24:
                    // Codes 24 and 27 defer to the base class, which opens the screen and reports
                    // its own outcome.
                    return super.openPermissionSettings(authCode, "authguide_float_tip_vivo_usage");
                case 27:
                    return super.openPermissionSettings(authCode, "authguide_float_tip_vivo_notification");
                case 28:
                    if ("2.5".equals(romVersion) || "2.6".equals(romVersion) || "3.1".equals(romVersion)) {
                        openAppDetail(authCode, "authguide_float_tip_vivo_allow_notification_V2");
                    } else if ("3.0".equals(romVersion)) {
                        openAppDetail(authCode,"authguide_float_tip_vivo_allow_notification_V3");
                    }
                    break;
                case 43:
                // 43 and 44 have no screen to open here and report false.
                case 44:
                    return false;
                default:
                    // Codes whose stored status is 6, as initRom stores for codes with no vendor
                    // id, are refused; others open the detail screen with the v2 tip on 2.5, 2.6
                    // and 3.1 or the v3 tip on 3.0.
                    int authStatus = AuthPrefs.getAuthStatus(authCode);
                    if (authStatus != 6) {
                        if ("2.5".equals(romVersion) || "2.6".equals(romVersion) || "3.1".equals(romVersion)) {
                            openNormalAuthSetting4(authCode, "authguide_float_tip_vivo_normal_auth_v2");
                        } else if ("3.0".equals(romVersion)) {
                            openNormalAuthSetting4(authCode, "authguide_float_tip_vivo_normal_auth_v3");
                        }
                    } else
                        return false;
                    break;

            }
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            return false;
        }
        return true;
    }

    @Override
    public int getPermissionGroupState(int authCode){
        int authorityState;
        // Read up front but used only by the branches that fall back to the stored status.
        int authStatus = AuthPrefs.getAuthStatus(authCode);
        if(authCode == 44 || authCode == 43){
            // 43 and 44 share one state: the base-class result is recorded under both codes, and
            // the shared call at the end records it again for the requested code.
            authorityState = super.getPermissionState(authCode);
            RequestActivityPrefs.recordAuthEvent(43, authorityState);
            RequestActivityPrefs.recordAuthEvent(44, authorityState);
        } else if (authCode == 11) {
            if ("2.5".equals(romVersion) || "2.6".equals(romVersion)) {
                SdkLogger.logDebug(SdkEnv.TAG, "queryAuthStatus AUTH_CODE_AUTOSTART：AUTH_STATUS_UNADAPTED");
                // 2.5 2.6 不适配
                authorityState = 6;
                RequestActivityPrefs.recordAuthEvent(11, authorityState);
            } else {
                authorityState = authStatus;
            }
            return authorityState;
        } else if (authCode == 5) {
            if ("2.5".equals(romVersion) || "2.6".equals(romVersion)) {
                SdkLogger.logDebug(SdkEnv.TAG, "queryAuthStatus AUTH_CODE_FLOAT_WINDOW：AUTH_STATUS_UNADAPTED");
                // 2.5 2.6 不适配
                authorityState = 6;
            } else if ("3.0".equals(romVersion) || "3.1".equals(romVersion)) {
                // On 3.0 and 3.1 the live provider reading replaces the stored status; e.g. a
                // currentlmode of "1" yields 2.
                authorityState = AuthCodeTable.queryFloatWindowMode();
            } else {
                authorityState = authStatus;
            }
            RequestActivityPrefs.recordAuthEvent(5, authorityState);

            return authorityState;
        } else if (authCode == 28
                || authCode == 12
                || authCode == 25
                || authCode == 7
                || authCode == 8
                || authCode == 10) {
            // These codes return the stored status unchanged, with no event recorded.
            return authStatus;
        } else if (authCode == 24
                || authCode == 27
                || authCode == 66
                || authCode == 71) {
            // States for 24, 27, 66 and 71 come from the base class and are recorded at the end.
            authorityState = super.getPermissionState(authCode);
        } else {
            // Translates the vendor reading, which the two version families encode differently. On
            // 3.0 and 3.1: 0 or 1 gives 1, 2 gives 2, 3 gives 8. Otherwise: 0 gives 1, -1 gives 2,
            // 4 gives 5, 1 gives 8. Any other reading keeps the stored status, e.g. a reading of 2
            // on 2.6. A failed service query reads as 0 and so maps to 1.
            int authorityValue = AuthCodeTable.getAuthStatus(authCode);
            authorityState = authStatus;
            if ("3.0".equals(romVersion) || "3.1".equals(romVersion)) {
                if(authorityValue == 1 || authorityValue == 0) {
                    authorityState = 1;
                } else if(authorityValue == 2) {
                    authorityState = 2;
                } else if(authorityValue == 3) {
                    authorityState = 8;
                }
            } else {
                if(authorityValue == 0) {
                    authorityState = 1;
                } else if(authorityValue == -1) {
                    authorityState = 2;
                } else if(authorityValue == 4) {
                    authorityState = 5;
                } else if(authorityValue == 1) {
                    authorityState = 8;
                }
            }
        }
        // Each branch that did not return early records the final state for this code before
        // returning it.
        RequestActivityPrefs.recordAuthEvent(authCode, authorityState);
        return authorityState;
    }

    /**
     * Starts the vendor main screen with FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting from a non-Activity context, then passes the auth code and tip key to
     * SdkEnv.uiProxy.onUIJump.
     */
    private void openSecureMainActivity2 (int authCode, String tipKey) {
        SdkLogger.logDebug(SdkEnv.TAG, "openSecureMainActivity()");
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, authCode, tipKey);
    }

    /**
     * Opens the per-app permission detail screen with this package's name and label as extras; the
     * title argument goes only to the UI proxy, not into the intent.
     */
    private void openNormalAuthSetting4(int authCode, String title) {
        SdkLogger.logDebug(SdkEnv.TAG, "openNormalAuthSetting()");
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        intent.putExtra("packagename", SdkEnv.PACKAGENAME);
        intent.putExtra("title", SdkEnv.LABEL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, authCode, title);
    }

    /**
     * Opens the system app-details page through an explicit component with the "package" extra,
     * then notifies the UI proxy with the tip key.
     */
    private void openAppDetail(int authCode, String tipKey) {
        Intent appIntent = new Intent();
        appIntent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.putExtra("package", SdkEnv.PACKAGENAME);
        SdkEnv.context.startActivity(appIntent);
        SdkEnv.uiProxy.onUIJump(2, authCode, tipKey);
    }

    /**
     * Opens the vendor background power screen with a fixed tip key; isPermissionSupported uses it
     * for code 12.
     */
    private void openHighPowerSetting(int authCode) {
        SdkLogger.logDebug(SdkEnv.TAG, "openBackgroundHighConsumption()");
        Intent intent = new Intent();
        intent.setClassName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
        SdkEnv.uiProxy.onUIJump(2, authCode, "authguide_float_tip_vivo_background");
    }

    @Override
    public boolean canRequestPermission(int authCode){
        // For codes 5, 11, 12 and 28 the intent names the same component isPermissionSupported
        // would launch, and the answer is whether resolveActivity finds it; 24 and 27 return the
        // base-class checks instead.
        boolean canRequest = false;
        try {
            PackageManager packageManager = SdkEnv.context.getPackageManager();
            Intent intent = new Intent();
            if(authCode == 11) {
                if ("3.0".equals(romVersion)) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                } else if ("3.1".equals(romVersion)) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                }
            }else if (authCode == 5){
                if ("3.0".equals(romVersion)) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                } else if ("3.1".equals(romVersion)) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                }
            }else if (authCode == 12){
                intent.setClassName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
            }else if (authCode == 24){
                return super.hasUsageAccessSettings();
            }else if (authCode == 27) {
                return super.hasNotificationListenerSettings();
            } else if (authCode == 28) {
                intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
            } else {
                // Remaining codes are probed against the app-details page, and only when listed in
                // the table with a stored status other than 6.
                if(AuthCodeTable.permissionIds.containsKey(authCode)
                        && AuthPrefs.getAuthStatus(authCode) != 6){
                    intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                }
            }
            ResolveInfo info = packageManager.resolveActivity(intent,0);
            canRequest = info != null;

        } catch (Exception e) {
            // Failures give false and are logged only when SdkEnv.DEBUG is set.
            if(SdkEnv.DEBUG){
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            }
        }
        return canRequest;
    }

}
