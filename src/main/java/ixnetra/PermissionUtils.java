/*
 * Static helpers that answer whether the app holds a runtime permission or a special access,
 * calling platform methods through reflection so the code links even where those methods are
 * absent. Every reflective failure is logged through SdkLogger and falls back to a negative
 * answer: denied or false. The two special-access checks first confirm that some activity handles
 * the matching settings screen, and only then ask the platform for the current state.
 */
package ixnetra;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PermissionUtils {
    /**
     * Fixed map from integer keys to manifest permission names, filled once at class load; the
     * keys are sparse, so looking up an absent key such as 2 yields null from HashMap.get.
     */
    public static HashMap<Integer, String> permissionDescriptions;
    static {
        permissionDescriptions = new HashMap<>();
        permissionDescriptions.put(0, Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionDescriptions.put(1, Manifest.permission.ACCESS_FINE_LOCATION);
        permissionDescriptions.put(4, Manifest.permission.READ_CONTACTS);
        permissionDescriptions.put(6, Manifest.permission.READ_CALL_LOG);
        permissionDescriptions.put(10, Manifest.permission.ACCESS_WIFI_STATE);
        permissionDescriptions.put(13, Manifest.permission.CALL_PHONE);
        permissionDescriptions.put(14, Manifest.permission.READ_SMS);
        permissionDescriptions.put(16, Manifest.permission.RECEIVE_SMS);
        permissionDescriptions.put(18, Manifest.permission.RECEIVE_MMS);
        permissionDescriptions.put(19, Manifest.permission.RECEIVE_WAP_PUSH);
        permissionDescriptions.put(20, Manifest.permission.SEND_SMS);
        permissionDescriptions.put(23, Manifest.permission.WRITE_SETTINGS);
        permissionDescriptions.put(24, Manifest.permission.SYSTEM_ALERT_WINDOW);
        permissionDescriptions.put(26, Manifest.permission.CAMERA);
        permissionDescriptions.put(27, Manifest.permission.RECORD_AUDIO);
        permissionDescriptions.put(51, Manifest.permission.READ_PHONE_STATE);
    }

    // Calls checkSelfPermission on the application context by reflection
    public static int checkPermission(final Context context, final String permission) {
        // The Application context is a ContextWrapper subclass, so the method found on
        // ContextWrapper can be invoked on it; any lookup, invoke or cast failure leaves result at
        // PERMISSION_DENIED.
        Context appContext = context.getApplicationContext();
        int result = PackageManager.PERMISSION_DENIED;
        try {
            Method method = ContextWrapper.class.getDeclaredMethod("checkSelfPermission", String.class);
            result = (int) method.invoke(appContext, permission);
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        return result;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED gives false, including the denied fallback from a
        // failed reflective call.
        int result = checkPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Context context, String permission) {
        // result is never reassigned, so the answer is true only when the reflective call succeeds
        // and returns Boolean.TRUE; a failed lookup or a non-Boolean return gives false.
        boolean result = false;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            // getDeclaredMethod searches only the runtime PackageManager class itself, not its
            // superclasses, so unless that concrete class declares the method the lookup throws
            // into the catch below.
            Method boolMethod = packageManager.getClass().getDeclaredMethod("shouldShowRequestPermissionRationale", String.class);
            if(boolMethod != null) {
                boolMethod.setAccessible(true);
                Object rationale = boolMethod.invoke(packageManager, permission);
                if(rationale instanceof Boolean) {
                    return (boolean) rationale;
                }
            }
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        return result;
    }

    public static boolean canDrawOverlays(Context context) {
        // The intent is only resolved, never started; a null ResolveInfo means no overlay settings
        // screen exists, and the method answers false without querying the platform.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if(resolveInfo == null)
            return false;
        boolean result = false;
        try {
            Class settings = Class.forName("android.provider.Settings");
            Method canDrawOverlays = settings.getMethod("canDrawOverlays", Context.class);
            // canDrawOverlays is static, so invoke takes null as the receiver; a missing class or
            // method, or a failed unboxing, lands in the catch and leaves false.
            result = (boolean) canDrawOverlays.invoke(null, context);
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        return result;
    }

    public static boolean canWriteSettings(Context context) {
        // Same pattern as canDrawOverlays, but probing the write-settings screen and then calling
        // Settings.System.canWrite.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if(resolveInfo == null)
            return false;
        boolean result = false;
        try {
            // The nested class is written with a $ because Class.forName expects binary class
            // names.
            Class settings = Class.forName("android.provider.Settings$System");
            Method canWriteSettings = settings.getMethod("canWrite", Context.class);
            result = (boolean) canWriteSettings.invoke(null, context);
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        return result;
    }
}
