/*
 * Answers whether the app holds various runtime, app-op and ROM-level permissions, and opens
 * system screens where the user can grant them. Several checks come in two overloads: one asks
 * AuthGuider through isAllowed, and the other calls MiuiUtils.checkPermission directly. isAllowed
 * folds the AuthGuider status into 1, 0 or -1; when the answer is -1, or when the paired queries
 * disagree, the AuthGuider overload falls back to the MiuiUtils codes. Notification state is read
 * through AppOpsManager, or through hidden framework methods by reflection, with failures caught
 * and turned into a fixed default. Methods that build Intents add FLAG_ACTIVITY_NEW_TASK so a
 * non-Activity Context can start them.
 */
package com.nortaria.sjgj.base.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.rom.MiuiUtils;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionUtil {
    /**
     * 浮窗是否已打开
     *
     * @param authguider
     * @param context
     * @return
     */
    public static boolean isFloatWindowEnabled(AuthGuider authguider,
                                               Context context) {
        // The result is whatever the FloatWindowManager singleton's checkPermission returns for
        // this context.
        boolean showing = FloatWindowManager.getInstance()
                .checkPermission(context);
        return showing;
    }

    /**
     * Same check without the AuthGuider parameter.
     */
    public static boolean isFloatWindowEnabled(
            Context context) {
        boolean showing = FloatWindowManager.getInstance()
                .checkPermission(context);
        return showing;
    }

    /**
     * 检测是否开启了 开启权限
     */
    public static boolean isNotifyEnable(AuthGuider authguider,
                                         Context context) {

        boolean enabled;

        // When checkIs360Rom is true, a definite AuthGuider answer for type 28 decides the result.
        // A -1 falls through to the framework checks below. isAllowed may be queried twice here,
        // once per branch.
        if (RomUtils.checkIs360Rom()) {
            if (isAllowed(authguider, 28) == 1) {
                return true;
            } else if (isAllowed(authguider, 28) == 0) {
                return false;
            } 
        }

        // From KitKat the app-op check is used; older releases go through the reflective low43
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enabled = isPostNotificationAllowed(context);
        } else {
            enabled = low43(context);
        }

        return enabled;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isPostNotificationAllowed(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so Field.get ignores its object argument.
            int value = (Integer) opPostNotificationValue
                    .get(Integer.class);
            // The method was resolved with Integer.TYPE parameters, so invoke unboxes value and
            // uid, and the boxed int result is unboxed for the comparison.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid,
                    pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gets the INotificationManager binder through the hidden NotificationManager.getService and
     * calls areNotificationsEnabledForPackage with the app's package. boo starts true and every
     * Throwable is caught, so a failure here reads as enabled, the opposite default to
     * isPostNotificationAllowed.
     */
    public static boolean low43(Context mContext) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String pkg = mContext.getApplicationContext().getPackageName();
        boolean boo = true;
        try {
            Method getServiceMethod = Class.forName(
                    NotificationManager.class.getName()).getMethod("getService");
            HarwkinLogUtil.info("getServiceMethod: " + getServiceMethod);
            Object obj_inm = getServiceMethod.invoke(mNotificationManager);
            HarwkinLogUtil.info("obj_inm: " + obj_inm);
            Class iNotificationManager = Class
                    .forName("android.app.INotificationManager");
            // This loop only logs each method signature of the interface; the result does not
            // depend on it.
            Method[] methods = iNotificationManager.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                HarwkinLogUtil.info(i + ": " + method.toString());
            }
            Method areNotificationsEnabledForPackageMethod = iNotificationManager
                    .getMethod("areNotificationsEnabledForPackage", String.class);
            HarwkinLogUtil.info("areNotificationsEnabledForPackage_Method: "
                    + areNotificationsEnabledForPackageMethod);
            boo = (Boolean) areNotificationsEnabledForPackageMethod.invoke(
                    obj_inm, pkg);
            HarwkinLogUtil.info("low43_invoke boo: " + boo);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        HarwkinLogUtil.info("low43: " + boo);
        return boo;
    }

    /**
     * 是否开启了 内存监控 权限
     *
     * @param context
     * @return
     */
    public static boolean isMemeryMonitorEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
            }
            return false;
        }
        return true;
    }

    /**
     * 是否开启了 开机自启 权限
     */
    public static boolean isBootEnable(Context context) {


        // The answer reflects only the standard Android permission state for
        // RECEIVE_BOOT_COMPLETED as seen by ContextCompat.checkSelfPermission.
        int status = ContextCompat.checkSelfPermission(context,
                "android.permission.RECEIVE_BOOT_COMPLETED");

        return status == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean isSDCardEnable(AuthGuider authguider,
                                         Context context) {
        boolean enabled = true;
        // Returns true without querying when checkIsHuaweiRom or checkIsBelowKitkat is true, or
        // below API 23, the level where runtime permissions begin.
        if ((RomUtils.checkIsHuaweiRom()) || (RomUtils.checkIsBelowKitkat())
                || Build.VERSION.SDK_INT < 23) {
            enabled = true;

        } else {

            // Types 44 and 43 must both be 1 for true, or both be 0 for false. Any other mix, for
            // example 1 and -1, falls to MiuiUtils codes 60 and 59, which must both pass. Each
            // isAllowed call queries AuthGuider again, so up to four queries run.
            if ((isAllowed(authguider,
                    44) == 1)
                    && (isAllowed(authguider,
                    43) == 1)) {
                enabled = true;
            } else if ((isAllowed(authguider,
                    44) == 0)
                    && (isAllowed(authguider,
                    43) == 0)) {
                enabled = false;
            } else {
                if ((MiuiUtils.checkPermission(context.getApplicationContext(),
                        60))
                        && (MiuiUtils.checkPermission(
                        context.getApplicationContext(),
                        59))) {
                    enabled = true;
                } else {
                    enabled = false;
                }

            }
        }

        return enabled;
    }

    public static boolean isCallEnable(Context context) {
        // Both MiuiUtils codes 13 and 6 must pass. && short-circuits, so code 6 is not checked
        // when 13 fails.
        boolean enable = (MiuiUtils.checkPermission(context.getApplicationContext(),
                13))
                && (MiuiUtils.checkPermission(context.getApplicationContext(),
                6));


        return enable;
    }

    /**
     * Mirrors isSmsEnable's pattern with AuthGuider types 33 and 4. A mixed or -1 answer falls
     * back to the same MiuiUtils codes as the Context-only overload.
     */
    public static boolean isCallEnable(AuthGuider authguider,
                                       Context context) {
        boolean enabled = true;

        if (isAllowed((authguider), 33) == 1
                && isAllowed((authguider), 4) == 1) {
            enabled = true;
        } else if (isAllowed((authguider),
                33) == 0
                && isAllowed((authguider), 4) == 0) {
            enabled = false;
        } else {

            if (MiuiUtils.checkPermission(context.getApplicationContext(),
                    13)
                    && MiuiUtils.checkPermission(context.getApplicationContext(),
                    6)) {
                enabled = true;
            } else {
                enabled = false;
            }

        }

        return enabled;
    }

    public static boolean isContactsEnable(Context context) {
        // A single MiuiUtils code, 4, decides.
        boolean enable = (MiuiUtils.checkPermission(context, 4));


        return enable;
    }


    public static boolean isContactsEnable(AuthGuider authguider,
                                           Context context) {

        // A definite AuthGuider answer for type 3 decides; -1 falls back to MiuiUtils code 4.
        if (isAllowed((authguider), 3) == 1) {
            return true;
        } else if (isAllowed((authguider), 3) == 0) {
            return false;
        }

        if (MiuiUtils.checkPermission(context, 4)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isSmsEnable(Context context) {
        // All three MiuiUtils codes must pass; evaluation stops at the first failure.
        boolean enable = (MiuiUtils.checkPermission(context,
                20)
                && MiuiUtils.checkPermission(context,
                14) && MiuiUtils.checkPermission(
                context, 16));

        return enable;
    }

    public static boolean isSmsEnable(
            AuthGuider authguider, Context context) {
        boolean enabled = true;
        // Types 2 and 1 must agree to decide. Otherwise the three MiuiUtils codes of the
        // Context-only overload decide.
        if (isAllowed((authguider), 2) == 1
                && isAllowed((authguider), 1) == 1) {
            enabled = true;
        } else if (isAllowed((authguider), 2) == 0
                && isAllowed((authguider), 1) == 0) {
            enabled = false;
        } else {
            if (MiuiUtils.checkPermission(context, 20)
                    && MiuiUtils
                    .checkPermission(context, 14)
                    && MiuiUtils.checkPermission(context,
                    16)) {
                enabled = true;
            } else {
                enabled = false;
            }

        }

        return enabled;
    }

    /**
     * 华为手机跳转权限管理
     *
     * @param context
     */
    public static boolean gotoHuaweiPermission(Context context) {
        // Starts a fixed system component by explicit package and class name. Every Throwable from
        // the launch is caught, such as ActivityNotFoundException when that package is absent, and
        // turns into false.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 360手机跳转权限管理
     *
     * @param context
     */
    public static void goto360Permission(Context context) {
        // Nothing is caught here, so when the target activity is absent, startActivity's
        // ActivityNotFoundException reaches the caller.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.qihoo360.mobilesafe",
                "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        context.startActivity(intent);
    }

    /**
     * 360手机跳转通知管理
     *
     * @param context
     */
    public static void open360Notification(Context context) {
        // Opens a settings activity by explicit component. As in goto360Permission, a launch
        // failure is not caught here.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(
                "com.android.settings",
                "com.android.settings.notification.QKAppNotificationSettings");
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Maps AuthGuider status to a tri-state: 2 or 5 gives 0, 1 or 4 gives 1. Anything else gives
     * -1, and so does an unadapted ROM or any exception, including a null authguider. Example:
     * status 4 returns 1, status 3 returns -1.
     */
    public static int isAllowed(AuthGuider authguider, int type) {
        try {
            if (authguider.isRomAdapted()) {
                int status = authguider.queryAuthStatus(type);

                if ((status == 2)
                        || (status == 5)) {
                    return 0;

                }

                if ((status == 1)
                        || (status == 4))
                    return 1;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Prefers requestAuthForUI when the type supports it, otherwise startAuthGuide. The result is
     * true only when one of them was started. setAuthStatus(type, true) runs on any adapted ROM,
     * whether or not a screen was opened, and any exception yields false.
     */
    public static boolean openPermissionActivity(AuthGuider authguider, int type) {
        boolean enabled = false;
        try {

            if (authguider.isRomAdapted()) {
                Log.d("ixnetra",
                        "authguider.isRomAdapted():" + authguider.isRomAdapted());
                if (AuthGuider.isRequestAuthSupported(type)) {
                    authguider.requestAuthForUI(type);
                    enabled = true;
                } else if (AuthGuider.isActivityJumpSupported(type)) {
                    authguider.startAuthGuide(type);
                    enabled = true;
                }

                authguider.setAuthStatus(type, true);

            }

        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }

        return enabled;
    }

    /**
     * 判断通知使用权限是否打开
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isNotificationListenerEnable(Context context) {
        // The setting holds the enabled listeners as flattened component names. A substring match
        // on the package name counts any listed component of this package, and a null setting
        // means false.
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(
                context.getContentResolver(), "enabled_notification_listeners");
        if (flat != null) {
            return flat.contains(pkgName);
        }
        return false;
    }

    /**
     * 检测辅助功能是否开启
     *
     * @param context 上下文
     * @return boolean 返回true，则表示已经打开
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // Stays 0 when ACCESSIBILITY_ENABLED is missing, so a missing setting counts as off.
        int accessibilityEnabled = 0;
        // 对应的服务
        final String service = context.getPackageName()
                + "/com.nortaria.sjgj.service.InstallService";

        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext()
                            .getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            HarwkinLogUtil.info("accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            HarwkinLogUtil.info("Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
                ':');

        // Only when the global switch is 1 is the colon-separated ENABLED_ACCESSIBILITY_SERVICES
        // list scanned. The first matching entry returns true.
        if (accessibilityEnabled == 1) {
            HarwkinLogUtil.info("***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(context.getApplicationContext()
                            .getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    HarwkinLogUtil.info("-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        HarwkinLogUtil.info("We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            HarwkinLogUtil.info("***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }

    /**
     * Tries the usage-access settings screen, then the security settings screen, then
     * LocalUtils.openSetting. The result is true when either of the first two launches succeeded
     * and false only when both threw.
     */
    public static boolean gotoAccPage(Context activity) {
        boolean enabled = true;
        try {
            Intent intent;
            intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(
                        Settings.ACTION_SECURITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e1) {
                LocalUtils.openSetting(activity);
                enabled = false;
                e.printStackTrace();
            }

        }

        return enabled;
    }

    /**
     * 跳转到辅助功能设置页
     */
    public static boolean openAccPage(Context context) {
        // Opens accessibility settings; if the launch throws, it falls back to
        // LocalUtils.openSetting and returns false.
        boolean enabled = true;
        try {
            Intent intent;
            intent = new Intent(
                    "android.settings.ACCESSIBILITY_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LocalUtils.openSetting(context);
            enabled = false;
            e.printStackTrace();
        }

        return enabled;
    }

    public static boolean areNotificationsEnabled(Activity activity) {
        // Asks NotificationManagerCompat through the activity's application context, without the
        // reflection used in isNotifyEnable.
        return NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled();
    }
}
