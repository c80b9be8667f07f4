/*
 * Static helpers for the statistics SDK: logging gated by StatAgent's flags, stack-trace text, app
 * version and channel, UTF-8 conversions, device and location facts, network classes and the
 * upload policy. Device ids are hashed with Md5Utils, and the m2 id is derived once and then kept
 * in SdkConfig. getNetworkEnv classifies the active connection, and getLevelInterval uses that
 * class to pick which SdkConfig table gives a report level's interval. Policy flags live in their
 * own preferences file, and report() hands the actual upload to the ConnectionTimer singleton.
 * Failures of system services mostly come back as empty values rather than exceptions.
 */
package alnezo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the statistics SDK. Each purpose has one method; the other names the SDK's classes
 * call for it delegate to that one.
 */
public class CommonUtil {
    /**
     * Preferences file passed to PrefUtil for the report_on and local_report_policy entries.
     */
    private static final String POLICY_PREFS = "QH_SDK_ReportPolicy";

    // ---- bit test: bit n of value ----
    public static boolean hasBit(long value, int bit) {
        // Shifts the wanted bit down to position 0 and masks it: value 5 (binary 101) gives true
        // for bits 0 and 2 and false for bit 1. Only bits 0 to 63 are meaningful, because a long
        // shift uses just the low six bits of the count.
        return ((value >> bit) & 1L) == 1L;
    }

    public static boolean hasFlag(long value, int bit) {
        return hasBit(value, bit);
    }

    public static boolean checkFlag(long value, int bit) {
        return hasBit(value, bit);
    }

    public static boolean isLevelEnabled(long value, int bit) {
        return hasBit(value, bit);
    }

    // ---- log ----
    public static void log(String tag, String msg) {
        // Output needs either the static logEnabled switch or debug mode; a null message is
        // written as the text "null".
        if (StatAgent.logEnabled || StatAgent.isDebugEnabled()) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    // ---- stack trace text ----
    public static String getStackTrace(Throwable e) {
        // Collects the printStackTrace output, causes included, as one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String stackTraceOf(Throwable e) {
        return getStackTrace(e);
    }

    public static String getStackString(Throwable e) {
        return getStackTrace(e);
    }

    public static String formatException(Throwable e) {
        return getStackTrace(e);
    }

    // ---- app version name ----
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package lookup fails or the manifest has no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask only for the basic package info; any failure yields null, which both
            // version getters map to their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- text and bytes ----
    public static String bytesToString(byte[] data) {
        // Always decodes as UTF-8, whatever the platform default; null becomes the empty string.
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeBytes(byte[] data) {
        return bytesToString(data);
    }

    public static byte[] stringToBytes(String s) {
        // null becomes an empty array, so callers can write the result without a null check.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Cache files hold one JSON record a line; org.json already escapes line breaks inside values,
     * so the record text is stored as it is.
     */
    public static String encodeString(String s) {
        return s;
    }

    /**
     * The upload body is form encoded ("p=sdk&content=..."), so the content is URL-encoded.
     */
    public static String encodeData(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    public static String toDebugString(byte[] data) {
        // For example, the bytes of "abc" give "3 bytes: abc", and null gives "null".
        return data == null ? "null" : data.length + " bytes: " + bytesToString(data);
    }

    public static String hashName(byte[] data) {
        // Hashes the UTF-8 text of the bytes, so null and an empty array give the same name.
        return Md5Utils.md5(bytesToString(data));
    }

    // ---- device ----
    public static String getDeviceHash(String deviceId) {
        // null is hashed as the empty string, so it shares a hash with an empty id.
        return Md5Utils.md5(deviceId == null ? "" : deviceId);
    }

    public static String getDeviceMd5(Context context, String deviceId) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // Concatenates device id, ANDROID_ID and Build.SERIAL with no separators before hashing. A
        // missing device id or ANDROID_ID contributes nothing, so the hash still comes from the
        // parts that remain.
        return Md5Utils.md5((deviceId == null ? "" : deviceId) + (androidId == null ? "" : androidId) + Build.SERIAL);
    }

    /**
     * The m2 id: the stored one, or the device hash, which is then stored.
     */
    public static String loadM2Id(Context context) {
        String m2 = SdkConfig.getM2(context);
        // Computed only when nothing is stored yet; after that, the stored value is returned even
        // if the device id or ANDROID_ID changes.
        if (m2 == null || m2.length() == 0) {
            m2 = getDeviceMd5(context, getDeviceId(context));
            SdkConfig.setM2(context, m2);
        }
        return m2;
    }

    public static String getAppId(Context context) {
        return loadM2Id(context);
    }

    private static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws a SecurityException without the phone permission; that exception,
            // a null manager and a null id all give the empty string.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Prefers the first entry of SUPPORTED_ABIS and falls back to CPU_ABI when that array is
        // empty.
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOperatorName(String simOperator) {
        return simOperator == null ? "" : simOperator;
    }

    public static String getTimeInfo() {
        // Builds a new formatter per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII. The time is in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getProductId(Context context) {
        return context.getPackageName();
    }

    public static String getPackageKey(Context context) {
        return SdkConfig.getPackageHash(context);
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf lets a numeric meta-data value count too, so an integer 1001 becomes
            // "1001". Missing meta-data or any failure gives the empty string.
            if (ai.metaData != null && ai.metaData.get("CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getActivityName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the top running task and returns the class name of its top activity,
            // or the empty string when the call fails or returns nothing.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Latitude in key, longitude in value; both null when no location is known or allowed.
     */
    public static KeyValue getLocation(Context context, boolean enabled) {
        KeyValue kv = new KeyValue();
        // With location disabled, no system service is touched and both fields stay null.
        if (!enabled) {
            return kv;
        }
        // Any failure, for instance a SecurityException without location permission, leaves both
        // fields null.
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest last-known location across all enabled providers, judged by
                // getTime(); a provider with no last location is skipped.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                kv.key = String.valueOf(best.getLatitude());
                kv.value = String.valueOf(best.getLongitude());
            }
        } catch (Exception ignored) {
        }
        return kv;
    }

    public static long getAvailableStorage(Context context) {
        // Bytes available to this app on the volume that holds its files dir.
        return context.getFilesDir().getUsableSpace();
    }

    // ---- network ----
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and a failing call both count as no network, which every network
            // method below treats as offline.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager type of the active network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getNetworkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Empty string when there is no active network.
        return info == null ? "" : info.getTypeName();
    }

    /** "W" for WiFi, "G2"/"G3"/"G4" for mobile, "" offline: the prefixes of the time limits. */
    public static String getNetworkEnv(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as offline here, unlike
        // getNetworkType, which still reports its type.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "W";
        }
        // Connections other than WiFi are classed by subtype; any subtype not listed, including
        // unknown ones, falls to G3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "G2";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "G4";
            default:
                return "G3";
        }
    }

    /** Seconds between uploads of a report level on the current network. */
    public static long getLevelInterval(Context context, StatAgent.ReportLevel level) {
        String env = getNetworkEnv(context);
        // The offline value "" has no table of its own, so it uses the G3 times, as G3 itself
        // does.
        if (env.equals("W")) {
            return SdkConfig.getWifiTimes(context, level);
        } else if (env.equals("G2")) {
            return SdkConfig.getG2Times(context, level);
        } else if (env.equals("G4")) {
            return SdkConfig.getG4Times(context, level);
        }
        return SdkConfig.getG3Times(context, level);
    }

    // ---- report policy ----
    public static int getReportPolicy(Context context) {
        // Stored as a long and narrowed to int; 0 when never set.
        return (int) PrefUtil.getLong(POLICY_PREFS, context, "local_report_policy", 0L);
    }

    public static int getReportPolicyMode(Context context) {
        return getReportPolicy(context);
    }

    public static void setReportOn(Context context, boolean on) {
        PrefUtil.put(POLICY_PREFS, context, "report_on", on);
    }

    public static void setPolicyFlag(Context context, boolean on) {
        setReportOn(context, on);
    }

    public static boolean isReportable(Context context) {
        // false until setReportOn(true) has been called, and false again after clearReportBackup.
        return PrefUtil.getBoolean(POLICY_PREFS, context, "report_on", false);
    }

    public static void clearReportBackup(Context context) {
        PrefUtil.remove(POLICY_PREFS, context, "report_on");
    }

    /**
     * Starts the upload timer if needed and asks for a tick now; force sends even offline.
     */
    public static void report(Context context, boolean force) {
        ConnectionTimer timer = ConnectionTimer.getInstance(context);
        // Forcing only sets the flag. The tick itself comes from start(), which either starts the
        // schedule with an immediate tick or queues one extra tick on the running schedule.
        if (force) {
            timer.active = true;
        }
        timer.start();
    }

    public static void uploadReport(Context context, boolean force) {
        report(context, force);
    }
}
