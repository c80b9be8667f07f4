/*
 * Central entry point of the statistics SDK: it builds the device header, queues events and error
 * reports, and holds global flags. Static initialization creates the single instance. Its
 * constructor starts a work thread and a timely thread and stores their handlers in static fields,
 * so the public methods can post to workHandler. init runs once per process: it sets up config,
 * networking, reporting and the screen listener, then posts a StartTask. Failures are mostly
 * swallowed, printed in debug mode or reported back under the dcsdk tag.
 */
package alnezo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatAgent {
    /**
     * The eager instance's constructor is what starts the two handler threads, so workHandler
     * exists before any static method posts to it.
     */
    private static StatAgent instance = new StatAgent();
    /**
     * Set when init finishes, whether setup succeeded or threw; it is read and written under
     * init's class lock.
     */
    private static boolean initialized = false;
    private static boolean firstRun = true;
    static boolean foreground = false;
    static boolean logEnabled = false;
    private static boolean debugEnabled = false;
    private static String appKey;
    private static long sessionStartTime = 0l;
    private static String cachedVersion = null;
    private static long lastReportTime = 0l;
    private static String cachedChannel = null;
    private static Handler timelyHandler;
    private static boolean locationEnabled = true;
    private static boolean startedFlag = false;
    /**
     * Handler of the work thread, set by the constructor. Every task queued in this class goes
     * through it, so the tasks run one at a time in posting order.
     */
    static Handler workHandler;

    private StatAgent() {
        HandlerThread workThread = new HandlerThread("QHStatAgent");
        workThread.start();
        HandlerThread timelyThread = new HandlerThread("QHStatAgent_Timely");
        timelyThread.start();

        // These instance-qualified writes go to static fields, so constructing the instance sets
        // the shared handlers.
        this.workHandler = new Handler(workThread.getLooper());
        this.timelyHandler = new Handler(timelyThread.getLooper());
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Synchronized, so concurrent first calls run setup once. initialized is set even when setup
     * throws, so a failed init is not retried.
     */
    public static synchronized void init(Context context) {
        if(!initialized) {
            try {
                Context applicationContext = context.getApplicationContext();
                SdkConfig.init(applicationContext);
                EventReporter.initNetworks(applicationContext);
                ReportFacade.init(applicationContext);
                startListener(applicationContext);
                StartTask startTask = new StartTask(applicationContext);
                // StartTask runs later on the work thread, after init has returned.
                workHandler.post(startTask);
            } catch (Exception e) {
                // Feedback flag 2 turns on self-reporting of SDK errors under the dcsdk tag,
                // posted through the work thread.
                if(CommonUtil.hasFlag(SdkConfig.getFeedback(context), 2)) {
                    postEvent(context, CommonUtil.getStackTrace(e), "dcsdk");
                }

                if(isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            initialized = true;
        }
    }

    private static void startListener(Context context) {
        CommonUtil.log("QHStatAgent", "startListener");
        ScreenReceiverManager.addListener(context.getApplicationContext(), new LocationRefresher(context));
    }

    public static void postEvent(Context context, String msg, String tag) {
        // The queued StatSendTask gets the application context and does the sending on the work
        // thread.
        context = context.getApplicationContext();
        StatSendTask statSendTask = new StatSendTask(context, msg, tag);
        workHandler.post(statSendTask);
    }

    static void sendLogEntry(Context context, String msg, String tag) {
        init(context);
        // The SDK's own error reports are limited to three per process.
        if(tag != null && tag.equalsIgnoreCase("dcsdk")) {
            // SdkConfig.mode serves as the counter. Starting from 0, calls with mode 0, 1 and 2
            // pass and raise it to 3, and every later dcsdk report returns here.
            if(SdkConfig.mode >= 3) {
                return;
            }

            SdkConfig.mode++;
        }

        // tag is passed as appInfo, so it ends up in the entry's level field.
        JSONObject logEntry = ReportBuilder.buildCrashLog(msg, context, tag);
        CommonUtil.log("QHStatAgent", logEntry.toString());
        ReportFacade.recordException(context.getApplicationContext(), SessionCache.getSessionId(context.getApplicationContext()), logEntry, true);
        // With trace on and a connection available, report mode is switched on after the entry is
        // recorded.
        if(SdkState.isTraceOn(context.getApplicationContext())) {
            boolean connected = CommonUtil.isConnected(context.getApplicationContext());
            if(connected) {
                CommonUtil.setReportOn(context, true);
            }
        }

    }

    public static void reportEventCount(Context context, String eventName, int count) {
        // Both helpers queue a report with level L5 and source A. The count variant sends no
        // params, and the map variant fixes the count at 1.
        postReport(context, eventName, (String)null, (HashMap)null, count, (Long)null, ReportLevel.L5, ReportSource.A);
    }

    public static void reportEventMap(Context context, String eventName, HashMap<String, String> attrs) {
        postReport(context, eventName, (String)null, attrs, 1, (Long)null, ReportLevel.L5, ReportSource.A);
    }

    /**
     * Wraps data in a one-element array keyed by source, or by report nested inside source. For
     * example, source s with report r gives {s:{r:[data]}}, and a null report gives {s:[data]}.
     * type is added only when positive. The payload is sent at once through reportRealtime, and
     * its result is returned.
     */
    static boolean buildLogPayload(Context context, String source, JSONObject data, String report, long type) {
        JSONObject payload = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            array.put(data);
            if(report == null) {
                payload.put(source, array);
            } else {
                JSONObject inner = new JSONObject();
                inner.put(report, array);
                payload.put(source, inner);
            }

            if(type > 0L) {
                payload.put("type", type);
            }
        } catch (JSONException e) {
            if(isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        CommonUtil.log("QHStatAgent", payload.toString());
        return EventReporter.reportRealtime(context, payload);
    }

    private static void postReport(Context context, String tag, String source, HashMap<String, String> params, int count, Long duration, ReportLevel level, ReportSource dataSource) {
        // The first init posts StartTask to the same handler before this task, so the first report
        // runs after StartTask.
        init(context);
        context = context.getApplicationContext();
        ReportTask reportTask = new ReportTask(context, dataSource, tag, source, params, count, duration, level);
        workHandler.post(reportTask);
    }

    /**
     * Builds the device header. A field guarded by a limiter bit is written only when that bit is
     * set or forceAll is true; the others are always written. An exception stops the filling, and
     * the fields added so far are returned.
     */
    public static JSONObject buildDeviceInfo(Context context, boolean forceAll) {
        context = context.getApplicationContext();
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        JSONObject deviceInfo = new JSONObject();

        try {
            String lastVersion = PrefUtil.getString(context, "LastVersion", (String)null);
            String versionName = CommonUtil.getAppVersionName(context);
            FeatureFlags itemLimiter = SdkConfig.getItemLimiter(context);
            if(itemLimiter == null) {
                JsonUtils.putExt(deviceInfo, "limit", "isnull");
            }

            String deviceId;
            try {
                // Any failure reading the device id, or a missing telephony manager, gives an
                // empty string, so the im, m1 and m2 fields get a non-null value.
                deviceId = telephonyManager == null ? "" : (telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId());
            } catch (Exception ignored) {
                deviceId = "";
            }

            String simOperator;
            try {
                // simOperator is null when there is no telephony manager, but an empty string
                // after an exception.
                simOperator = telephonyManager == null ? null : telephonyManager.getSimOperator();
            } catch (Exception ignored) {
                simOperator = "";
            }

            if(itemLimiter.isFlagSet(0) || forceAll) {
                JsonUtils.putSafe(deviceInfo, "mo", Build.MODEL);
            }

            JsonUtils.putSafe(deviceInfo, "vc", CommonUtil.getAppVersionCode(context));
            if(itemLimiter.isFlagSet(7) || forceAll) {
                try {
                    JsonUtils.putSafe(deviceInfo, "ma", wifiManager.getConnectionInfo().getMacAddress());
                } catch (Exception ignored) {
                    ;
                }
            }

            JsonUtils.putSafe(deviceInfo, "sv", "2.0.0s");
            deviceInfo.put("ti", CommonUtil.getTimeInfo());
            deviceInfo.put("os", "android");
            // Screen size in pixels as width x height, for example 1080x1920.
            deviceInfo.put("sc", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
            deviceInfo.put("ov", CommonUtil.getOsVersion(context));
            if(itemLimiter.isFlagSet(9) || forceAll) {
                deviceInfo.put("im", deviceId);
            }

            deviceInfo.put("m1", CommonUtil.getDeviceHash(deviceId));
            if(itemLimiter.isFlagSet(13) || forceAll) {
                deviceInfo.put("cp", CommonUtil.getCpuType());
            }

            deviceInfo.put("m2", CommonUtil.getDeviceMd5(context, deviceId));
            deviceInfo.put("sn", 0);
            deviceInfo.put("ls", SessionPrefs.getLong(context, "TotalSession", 0L));
            deviceInfo.put("ts", SessionPrefs.getLong(context, "TodaySession", 0L));
            deviceInfo.put("vn", versionName);
            if(itemLimiter.isFlagSet(3) || forceAll) {
                deviceInfo.put("bo", Build.BOARD);
            }

            deviceInfo.put("ct", System.currentTimeMillis());
            if(itemLimiter.isFlagSet(1) || forceAll) {
                deviceInfo.put("op", CommonUtil.getOperatorName(simOperator));
            }

            if(itemLimiter.isFlagSet(2) || forceAll) {
                deviceInfo.put("co", Locale.getDefault().getCountry());
            }

            deviceInfo.put("n", CommonUtil.getNetworkName(context));
            deviceInfo.put("ne", CommonUtil.getNetworkEnv(context));
            if(itemLimiter.isFlagSet(5) || forceAll) {
                deviceInfo.put("mf", Build.MANUFACTURER);
            }

            deviceInfo.put("lv", lastVersion);
            if(itemLimiter.isFlagSet(4) || forceAll) {
                deviceInfo.put("br", Build.BRAND);
            }

            if(itemLimiter.isFlagSet(10) || forceAll) {
                deviceInfo.put("la", Locale.getDefault().getLanguage());
            }

            deviceInfo.put("ch", CommonUtil.getChannel(context));
            deviceInfo.put("pa", context.getPackageName());
            deviceInfo.put("k", CommonUtil.getPackageKey(context));
            if(itemLimiter.isFlagSet(8) || forceAll) {
                deviceInfo.put("tag", SessionPrefs.getString(context, "tag", null));
            }

            if(itemLimiter.isFlagSet(6) || forceAll) {
                deviceInfo.put("u", SessionPrefs.getString(context, "uid", null));
            }

            // Location is handled when bit 14 (lo) or bit 15 (lt) is set. Coordinates held in
            // SdkState take precedence; otherwise CommonUtil.getLocation is queried, and its key
            // becomes the latitude and its value the longitude.
            if(itemLimiter.isFlagSet(14) || itemLimiter.isFlagSet(15) || forceAll) {
                if(SdkState.getLongitude() != null && SdkState.getLatitude() != null) {
                    if(itemLimiter.isFlagSet(15) || forceAll) {
                        deviceInfo.put("lt", SdkState.getLatitude());
                    }

                    if(itemLimiter.isFlagSet(14) || forceAll) {
                        deviceInfo.put("lo", SdkState.getLongitude());
                    }
                } else {
                    KeyValue location = CommonUtil.getLocation(context, locationEnabled);
                    if(itemLimiter.isFlagSet(15) || forceAll) {
                        deviceInfo.put("lt", location.key);
                    }

                    if(itemLimiter.isFlagSet(14) || forceAll) {
                        deviceInfo.put("lo", location.value);
                    }
                }
            }

            JsonUtils.putExt(deviceInfo, "tz", SdkConfig.getTimeZoneOffset());
            // Feedback bits 4 and 1 each add one more identifier to the extension fields.
            if(CommonUtil.hasFlag(SdkConfig.getFeedback(context), 4)) {
                JsonUtils.putExt(deviceInfo, "al", SdkConfig.getM2Id());
            }

            if(CommonUtil.hasFlag(SdkConfig.getFeedback(context), 1)) {
                JsonUtils.putExt(deviceInfo, "sf", SdkConfig.getDcsDeviceId(context));
            }
        } catch (Exception e) {
            if(CommonUtil.hasFlag(SdkConfig.getFeedback(context), 2)) {
                postEvent(context, CommonUtil.getStackTrace(e), "dcsdk");
            }

            if(isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        return deviceInfo;
    }

    @SuppressLint({"InlinedApi"})
    public static void setReportPolicy(Context context, int policy) {
        init(context);
        context = context.getApplicationContext();
        CommonUtil.log("reportType", policy + "");
        if(policy == 0 || policy == 1) {
            if(policy == 1 && CommonUtil.getReportPolicy(context) == 0) {
                CommonUtil.setReportOn(context, false);
            } else if(policy == 0 && CommonUtil.getReportPolicy(context) == 1) {
                CommonUtil.clearReportBackup(context);
            }

            PrefUtil.putValue("QH_SDK_ReportPolicy", context, "local_report_policy", (Object)Long.valueOf((long)policy));
        }

    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    /**
     * Level given to ReportTask; the public helpers here all pass L5.
     */
    public static enum ReportLevel {
        L1,
        L5,
        L9;

        private ReportLevel() {
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for names other than L1, L5 and L9, and
         * NullPointerException for null.
         */
        public static ReportLevel parse(String value) {
            return (ReportLevel)Enum.valueOf(ReportLevel.class, value);
        }
    }

    public static enum ReportSource {
        A,
        B;

        private ReportSource() {
        }
    }
}
