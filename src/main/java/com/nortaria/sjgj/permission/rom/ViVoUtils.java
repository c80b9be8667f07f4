/*
 * applyPermission builds the ROM's own permission intent carrying this package name and, when no
 * activity resolves it, swaps in the platform's app-details page.
 */
package com.nortaria.sjgj.permission.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * vivo ROM permission page. Only applyPermission so far (DialogUtil's vivo hint); the permission
 * part completes this class.
 */
public class ViVoUtils {

    /**
     * Opens vivo's permission page for this app; without it, the system app-details page.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("permission.intent.action.softPermissionDetail");
        intent.putExtra("packagename", context.getPackageName());
        // NEW_TASK is needed because callers may pass a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the first intent is checked with resolveActivity; the fallback is started directly.
        context.startActivity(intent);
    }
}
