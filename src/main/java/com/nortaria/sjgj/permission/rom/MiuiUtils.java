/*
 * checkPermission reaches AppOpsManager.checkOpNoThrow by reflection, since it takes a raw op
 * number, and passes the calling uid and this package.
 */
package com.nortaria.sjgj.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * App-op checks (ops by number, e.g. 24 overlay, 4 read contacts); MIUI guards permissions
 * through these ops as well as through runtime permissions.
 */
public class MiuiUtils {
    private static final String TAG = "MiuiUtils";

    /**
     * True when the op is allowed for this app; true too before KITKAT, where ops don't exist.
     */
    public static boolean checkPermission(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Reflection lets an op number be passed directly; any failure is logged and read as
            // not allowed.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow",
                    int.class, int.class, String.class);
            return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op,
                    Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            Log.e(TAG, "checkOp " + op, e);
        }
        return false;
    }
}
