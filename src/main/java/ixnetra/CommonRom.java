/*
 * Fallback adapter that guides only codes 24 and 27 (usage access and notification listener)
 * through superclass helpers. initRom queries both live states and stores them, and marks the
 * adapter unavailable when both equal 6. Every code from 1 to 81 is reported as restricted, with
 * permission code 6.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用系统
 */
public class CommonRom extends Rom {
    /**
     * Built once with keys 1 through 81, all mapped to 6, so codes above 81 are not restricted yet
     * still get 6 from getPermissionCode.
     */
    static class CommonConfigTable {
        public static Map<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
        static {
            for (int i = 1; i <= 81; i++) {
                statusMap.put(i, 6);
            }
        }
    }

    private int authLevel = -1;

    private int usageStatus = 6;
    private int notificationStatus = 6;

    private boolean available = true;

    @Override
    public void initRom() {
        authLevel = 1;

        // 查出使用情况和通知栏监听权限
        usageStatus = super.getPermissionState(24);
        notificationStatus = super.getPermissionState(27);
        if (usageStatus == 6 &&
                notificationStatus == 6) {
            available = false;
        }
        AuthPrefs.setAuthStatus(24, usageStatus);
        AuthPrefs.setAuthStatus(27, notificationStatus);
    }

    @Override
    public boolean isRomSupported() {
        return available;
    }

    /**
     * Launches settings only for codes 24 and 27 and returns the superclass result; any other code
     * returns false without launching anything.
     */
    @Override
    public boolean isPermissionSupported(int permCode) {
        if (permCode == 24) {
            return super.openPermissionSettings(permCode, "authguide_float_tip_meizu_usage");
        } else if (permCode == 27) {
            return super.openPermissionSettings(permCode, "authguide_float_tip_meizu_notification");
        }
        return false;
    }

    @Override
    public void resetRom() {

    }

    @Override
    public String getRomName() {
        return "CommonRom";
    }

    @Override
    public String getRomVersion() {
        return "1.0";
    }

    @Override
    public int getRomType() {
        return authLevel;
    }

    @Override
    public boolean isPermissionRestricted(int permCode) {
        if (CommonConfigTable.statusMap.containsKey(permCode)) {
            return true;
        }
        return false;
    }

    @Override
    public int getPermissionCode(int mcode) {
        if (CommonConfigTable.statusMap.containsKey(mcode)) {
            return CommonConfigTable.statusMap.get(mcode);
        } else {
            return 6;
        }
    }

    @Override
    public int getPermissionGroupState(int mcode) {
        int state;
        // On Android 6.0 (API 23) and later, any code with a non-empty entry in the inherited
        // codePermMap is queried live and recorded. Below that, only 24 and 27 are queried, and
        // every other code reports 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty((String) codePermMap.get(mcode))) {
            state = super.getPermissionState(mcode);
            RequestActivityPrefs.recordAuthEvent(mcode, state);
        } else if (mcode == 24
                || mcode == 27) {
            state = super.getPermissionState(mcode);
            RequestActivityPrefs.recordAuthEvent(mcode, state);
        } else {
            state = 6;
        }
        return state;
    }

    /**
     * Codes 24 and 27 defer to the superclass checks; any other code resolves an intent that has
     * no component or action set.
     */
    @Override
    public boolean canRequestPermission(int permCode) {
        boolean can = false;
        try {
            PackageManager pm = SdkEnv.context.getPackageManager();
            Intent intent = new Intent();
            if (permCode == 24) {
                can = super.hasUsageAccessSettings();
            } else if (permCode == 27) {
                can = super.hasNotificationListenerSettings();
            } else if (pm.resolveActivity(intent, 0) != null) {
                can = true;
            }
        } catch (Exception e) {
            if (SdkEnv.DEBUG) {
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            }
        }
        return can;
    }

    /**
     * Reports every code as denied.
     */
    @Override
    public boolean isPermissionDenied(int permCode) {
        return true;
    }
}
