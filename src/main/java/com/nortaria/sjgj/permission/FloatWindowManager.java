/*
 * getInstance lazily creates one shared instance with double-checked locking. checkPermission asks
 * the platform from M on and an app-op check below it. applyPermissionWithNoUI picks a settings
 * page by API level and ROM, starts it only when an activity resolves, and reports whether a page
 * was started.
 */
package com.nortaria.sjgj.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.nortaria.sjgj.permission.rom.MiuiUtils;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.permission.rom.ViVoUtils;

/**
 * The overlay (floating window) permission: whether the app holds it, and opening the page that
 * grants it.
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /** App op of SYSTEM_ALERT_WINDOW. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below M, MiuiUtils checks app op 24 by number, and on versions below KITKAT it reports
        // true.
        return MiuiUtils.checkPermission(context, OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens the overlay settings page without a dialog first. True when a page was opened.
     */
    public boolean applyPermissionWithNoUI(Context context) {
        try {
            // For that manufacturer below M, its own helper opens a page and true is returned
            // without a resolve check here; the helper does its own fallback to app details.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                ViVoUtils.applyPermission(context);
                return true;
            }
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
            } else if (RomUtils.checkIsMiuiRom()) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
            }
            // NEW_TASK lets the page start from a non-Activity context such as the application or
            // a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first avoids ActivityNotFoundException when the ROM lacks
            // that page; the method then returns false.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "applyPermission", e);
        }
        return false;
    }
}
