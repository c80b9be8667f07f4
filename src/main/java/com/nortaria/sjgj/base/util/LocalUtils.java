/*
 * Collects static helpers with no state of their own. The state they touch lives in BaseSPUtils
 * preferences (device id, clean-dialog dates and counts, cached config) and in FunctionDebug's
 * static switches. initSwitchConfig fills those switches and isNeedCheckWxClean reads one, so it
 * must run first for that check to count. getChannel and getVersionCode feed
 * needInnerVersionUpgrade. Most launch helpers go through one private path that forces a new task
 * and swallows launch failures; startActivity lets them propagate.
 */
package com.nortaria.sjgj.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.telephony.SmsManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.net.sdk.api.resp.SwitchConfigInfo;
import com.nortaria.sjgj.net.sdk.api.resp.VipUserVersionConfigInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import module.base.utils.ApplicationUtil;
import module.base.utils.DateUtil;
import module.base.utils.StringUtil;

/**
 * Device, package and intent helpers used across the app.
 */
public class LocalUtils {
    /**
     * Preference key under which getDHID keeps its id; changing it makes every install generate a
     * new id.
     */
    private static final String KEY_DHID = "key_dhid";
    /**
     * Package that openWifiApp launches; when it is not installed nothing happens, because openApp
     * gets no launch intent.
     */
    private static final String WIFI_APP = "com.snda.wifilocating";

    /**
     * Applies the feature switches of the app config saved last time (BaseSPUtils
     * KEY_FILE_CACHE_AD_CONFIG) to FunctionDebug; without a saved config the defaults stay.
     */
    public static void initSwitchConfig(Context context) {
        // A missing config comes back as the empty default, so the switches keep their defaults.
        String config = BaseSPUtils.getString(context, BaseSPUtils.KEY_FILE_CACHE_AD_CONFIG, "");
        if (StringUtil.isEmpty(config)) {
            return;
        }
        try {
            // A parse failure is caught below and logged, before any switch is assigned.
            ADConfigsResp resp = ADConfigsResp.deserialize(config);
            if (resp == null || resp.switchConfigInfo == null) {
                return;
            }
            SwitchConfigInfo switches = resp.switchConfigInfo;
            // All five switches are copied from the same config object, so they always come from
            // one saved config.
            FunctionDebug.UPGRADE_SDK = switches.update_sdk_open;
            FunctionDebug.UPLOAD_OJ = switches.update_oj;
            FunctionDebug.AD_BOX = switches.ad_open;
            FunctionDebug.WIFI_KEY_SERVICE_START = switches.wf_call;
            FunctionDebug.WX_CLEAN_DIALOG = switches.wx_clean_dialog;
        } catch (Exception e) {
            HarwkinLogUtil.info("initSwitchConfig#" + e.getMessage());
        }
    }

    public static boolean isMainProcess(Context context) {
        // Only the process named exactly as the package counts; secondary processes carry a suffix
        // after the name and give false.
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        // From API 28 the name comes straight from Application. Earlier it comes from a pid match
        // in the running-process list.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When no entry matches, the package name is returned, so isMainProcess then reports true.
        return context.getPackageName();
    }

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL, "default" without one.
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the metaData bundle is null. The value goes through toString
            // because the manifest may give it a non-string type, such as a number.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null && !StringUtil.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "default";
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup gives "" and 0 here, so callers comparing version codes treat the
        // install as the oldest.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * This install's device id: made once and kept in the preferences.
     */
    public static String getDHID(Context context) {
        String dhid = BaseSPUtils.getString(BaseSPUtils.TYPE_DEFAULT, context, KEY_DHID);
        if (StringUtil.isEmpty(dhid)) {
            // A random UUID without dashes, 32 hex characters. It is generated on the first call
            // only, and clearing app data produces a new one.
            dhid = UUID.randomUUID().toString().replace("-", "");
            BaseSPUtils.save(BaseSPUtils.TYPE_DEFAULT, context, KEY_DHID, dhid);
        }
        return dhid;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return ApplicationUtil.checkApp(context, packageName);
    }

    /**
     * Free memory in bytes (MemAvailable of /proc/meminfo), 0 when unknown.
     */
    public static long getAvaillMem() {
        return readMemInfo("MemAvailable:");
    }

    /**
     * Total memory in bytes (MemTotal of /proc/meminfo), 0 when unknown.
     */
    public static long getTotalMem() {
        return readMemInfo("MemTotal:");
    }

    private static long readMemInfo(String key) {
        // try-with-resources closes the reader on every path, including the early return.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    // Example: "MemTotal:       3882204 kB" becomes "3882204", then 3882204 × 1024
                    // = 3,975,376,896 bytes. Text that does not parse throws NumberFormatException
                    // and ends in 0.
                    String kb = line.substring(key.length()).replace("kB", "").trim();
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the key line is absent.
        return 0;
    }

    /**
     * Window type for floating windows over other apps.
     */
    public static int getFloatWindowType() {
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static int getRingMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode();
    }

    /**
     * The shortcut panel's side, drawn at random: 0 left or 2 right (1 means not chosen yet).
     */
    public static int getSCRandomDefaultPos() {
        // Never returns 1.
        return new Random().nextBoolean() ? 0 : 2;
    }

    /**
     * Package of the app in the foreground: the most recently used one of the last minute.
     */
    public static String getTopAppName(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // Looks only at the last 60 seconds; a null or empty result leaves top null and falls
            // through to the task list below.
            List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60 * 1000, now);
            String top = null;
            long last = 0;
            if (stats != null) {
                for (UsageStats s : stats) {
                    // Keeps the package with the latest last-used time, e.g. entries at now−40 s
                    // and now−5 s pick the second.
                    if (s.getLastTimeUsed() > last) {
                        last = s.getLastTimeUsed();
                        top = s.getPackageName();
                    }
                }
            }
            if (top != null) {
                return top;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task; with no usable entry the method returns "".
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getPackageName();
        }
        return "";
    }

    /**
     * The WeChat clean dialog is wanted when the switch is on, it was ignored fewer than 3 times,
     * and neither ignored nor cleaned today.
     */
    public static boolean isNeedCheckWxClean(Context context) {
        if (!FunctionDebug.WX_CLEAN_DIALOG) {
            return false;
        }
        // A stored count above 2 means the dialog was ignored three or more times, which stops it
        // for good.
        if (BaseSPUtils.getInt(context, BaseSPUtils.KEY_WX_CLEANED_IGNORE_COUNT, 0) > 2) {
            return false;
        }
        long ignoreDate = BaseSPUtils.getLong(context, BaseSPUtils.KEY_WX_CLEANED_IGNORE_DATE, 0);
        long cleanDate = BaseSPUtils.getLong(context, BaseSPUtils.KEY_WX_CLEANED_DATE, 0);
        // A betweenDay of 0 means the stored date falls on today. A stored value of 0 means the
        // event never happened and is skipped.
        if (ignoreDate > 0 && DateUtil.betweenDay(ignoreDate) == 0) {
            return false;
        }
        return !(cleanDate > 0 && DateUtil.betweenDay(cleanDate) == 0);
    }

    /**
     * The inner-test version is offered when it is open, lists this channel (or none), this
     * install's version code lies in its range, it is newer, and it was not ignored over twice.
     */
    public static boolean needInnerVersionUpgrade(Context context, VipUserVersionConfigInfo info) {
        if (info == null || !info.open) {
            return false;
        }
        // A null channel list allows every channel. With ["a","b"] and channel "default" the
        // result is false.
        if (info.channals != null && !info.channals.contains(getChannel(context))) {
            return false;
        }
        int versionCode = getVersionCode(context);
        // Example: min 100, max 200, offered code 210. An install at 150 passes this check, while
        // one at 90 or at 210 does not.
        if (versionCode < info.version_code_min || versionCode > info.version_code_max
                || info.version_code <= versionCode) {
            return false;
        }
        return !BaseSPUtils.isNeedIngoreVip(context);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists "package/service" entries, so matching "package/" counts any
        // accessibility service of this app. A null setting means none is enabled.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts intent from context, in a new task when context is not an activity.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK or startActivity throws. Unlike
            // start, launch failures here reach the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        // Always opens a new task and swallows any launch failure, so callers get no signal that
        // nothing opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity; then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        }
    }

    public static void openWifiApp(Context context) {
        openApp(context, WIFI_APP);
    }

    public static void openWeb(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * This app's details page in the system settings.
     */
    public static void openSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void uninstallApp(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    public static void call(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendSms(Context context, String number, String content) {
        // An empty number or empty content sends nothing. No sent or delivery intents are passed,
        // so the result is not reported back.
        if (StringUtil.isEmpty(number) || StringUtil.isEmpty(content)) {
            return;
        }
        SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
    }

    public static void install(Context context, String path) {
        viewLocalFile(context, path, "application/vnd.android.package-archive");
    }

    public static void playLocalAudio(Context context, String path) {
        viewLocalFile(context, path, "audio/*");
    }

    public static void playLocalVideo(Context context, String path) {
        viewLocalFile(context, path, "video/*");
    }

    /**
     * Opens the local file at path as type, with read access to its content URI.
     */
    private static void viewLocalFile(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(context, path), type);
        // Grants the receiving app read access to the content URI; without it that app cannot open
        // a FileProvider file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /**
     * From Android N a file is handed to other apps through the app's FileProvider.
     */
    private static Uri fileUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority, package name plus ".fileprovider", must match a provider declared for
            // this app, and the path must lie under its configured paths. Otherwise getUriForFile
            // throws before start's try block, and the exception reaches the caller.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Asks the user to activate the device admin receiver.
     */
    public static void activeManage(Activity activity, ComponentName admin) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
        try {
            // Launch failures are caught, so the caller cannot tell whether the prompt appeared.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An explicit service intent for an implicit one, when exactly one service answers it.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // No match or several matches give null, which the caller must handle before binding.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        // Copies the implicit intent's action, data and extras, then pins it to the single
        // matching service.
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }

    /**
     * Pins a launcher shortcut to component, named label.
     */
    public static void addShortcut(Context context, ComponentName component, String label, int iconRes) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The label doubles as the shortcut id, so two shortcuts with the same label share one id.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, label)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /**
     * Whether a pinned shortcut named label exists (known from Android O on; false before).
     */
    public static boolean hasInstallShortcut(Context context, String label) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm != null) {
                for (ShortcutInfo info : sm.getPinnedShortcuts()) {
                    // Compares only short labels, so a pinned shortcut of another component with
                    // the same label also counts.
                    if (info.getShortLabel() != null && label.contentEquals(info.getShortLabel())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
