/*
 * Holds process-wide settings for the statistics agent in static fields: endpoints, size and
 * storage limits, report intervals, sampling results and item limits. Each field starts at a
 * built-in default, and loadConfig copies stored preference values over several of them. The
 * setters update both the field and the stored preference, so the values survive restarts. Some
 * getters read preferences directly, passing the field as the default argument, while others such
 * as getPackageMaxSize, getMaxBackupSize and getFeedback return only the field. Those reflect
 * stored values only after loadConfig or a setter has run. The class also keeps small files under
 * the data directory: lock files, a counter file and a generated device id.
 */
package alnezo;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class SdkConfig {
    /**
     * Set by init; getContext returns null until init has run.
     */
    private static Context appContext;
    public static int mode = 0;
    /**
     * packageHash, lockPathPrefix and persistDir are computed lazily; an empty string means not
     * yet computed.
     */
    private static String packageHash = "";
    private static String lockPathPrefix = "";
    private static String persistDir = "";
    private static long continueSessionMillis = 30000L; //30秒，默认的间隔
    public static String statUrl = "http://stat.vendor.example/pstat/plog.php";
    public static String updateUrl = "http://stat.vendor.example/update/update.php";
    public static String sdkUrl = "http://sdk.vendor.example/ak/";
    public static String persistDirName = "vendor/sdk/persistence/";
    /**
     * 5*1024 = 5120; loadConfig replaces it with the stored PackageMaxSize.
     */
    private static long maxPackageSize = 5*1024L;
    private static long reportProtocol = 1234L;
    private static long feedback = 16L;
    private static long maxExceptionCount = 100L;
    private static long reportTimerMaxTime = 30L;
    private static String m2Id = null;
    private static long maxBackupSize = 2097152L; // 2M
    /**
     * 50*1024*1024 = 52428800.
     */
    private static long minStorageSize = 50*1024*1024L;
    private static long timeIntervalConfig = 24L;
    /**
     * Filled by loadTimeLimits and setTimeLimit. getTimeLimit uses it as the second-level default
     * for the G2, G3, G4 and W getters.
     */
    private static HashMap<String,Long> timeLimits = new HashMap<String,Long>();
    private static long timeIntervalBg = 28800L;
    private static long reportToSleepTimes = 1;
    private static long limitItems = 204151L;
    /**
     * Built from the initial limitItems and rebuilt by setLimitItems. getItemLimiter does not
     * return it; it builds a fresh instance from the stored value.
     */
    private static FeatureFlags limiter = new FeatureFlags(limitItems);
    /**
     * The application context is kept rather than the passed one, so a short-lived component is
     * not retained by this static field.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
    public static void loadConfig(Context context) {
        // The product parameter is appended only when updateUrl has no "?" yet, so repeated calls
        // don't add it twice. A URL that already carries any query gets no product id.
        if(updateUrl.contains("?") == false)
            updateUrl += "?p=" + CommonUtil.getProductId(context);

        // Storage limits load first, so the low-storage cap below applies to the loaded backup
        // size rather than the default.
        minStorageSize = loadMinStorageSize(context);
        maxBackupSize = loadMaxBackupSize(context);
        // When getAvailableStorage reports less than 104857600, the backup limit is capped at
        // 102400. A loaded 2097152 becomes 102400, while a smaller loaded value is kept.
        if (CommonUtil.getAvailableStorage(context) < 100L * 1024*1024) { // 存储空间不足100MB
            long lowMBS = 100L*1024;
            if(maxBackupSize > lowMBS) {
                maxBackupSize = lowMBS; // 100KB
            }
        }
        maxPackageSize = loadPackageMaxSize(context);
        feedback = PrefUtil.getLong(context, "Feedback", feedback);
        timeIntervalConfig = PrefUtil.getLong(context, "timeInterval_Config", timeIntervalConfig);
        loadTimeLimits(context);
        // m2Id is loaded only when SdkState.hasPermission(8) is false and hasFlag finds 4 in the
        // just-loaded feedback value. Otherwise it keeps its previous value, null at first.
        if(!SdkState.hasPermission(8)) {
            if (CommonUtil.hasFlag(getFeedback(context), 4))
                m2Id = CommonUtil.loadM2Id(context);
        }
    }
    public static String getM2(Context context) {
        return SessionPrefs.getString("QH_SDK_M2", context, "M2", "");
    }
    public static void setM2(Context context, String m2) {
        SessionPrefs.putString("QH_SDK_M2", context, "M2", m2);
        CommonUtil.log("GlobalConfig", "SetM2=" + m2);
    }
    /**
     * Base64 of the package name, computed once per process. NO_WRAP keeps it on one line so it
     * can serve as the counter file name in readTimes and writeTimes.
     */
    protected static String getPackageHash(Context context) {
        if(packageHash.length() == 0)
            packageHash = CommonUtil.bytesToString(Base64.encode(CommonUtil.stringToBytes(context.getPackageName()),Base64.NO_WRAP));
        return packageHash;
    }
    /**
     * Builds <dataDir>lock/<base64 package>.<fileName>.lock, creating the lock directory on first
     * use and an empty file if missing. mkdir creates only the lock directory itself, so the data
     * directory must already exist. A file creation failure is only logged, and the path is still
     * returned.
     */
    public static String getLockFile(Context context, String fileName) {
        if(lockPathPrefix.length() == 0) {
            lockPathPrefix = FileUtil2.getDataDir(context) + "lock/" + CommonUtil.bytesToString(Base64.encode(CommonUtil.stringToBytes(context.getPackageName()),Base64.NO_WRAP));
            File dir = new File(FileUtil2.getDataDir(context) + "lock/");
            if(!dir.exists())
                dir.mkdir();
        }
        String filePath = lockPathPrefix + "." + fileName + ".lock";
        File lockFile = new File(filePath);
        if(!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch(Exception e) {
                if(StatAgent.isDebugEnabled())
                    e.printStackTrace();
            }
        }
        return filePath;
    }
    protected static String getPersistDir(Context context) {
        if(persistDir.length() == 0)
            persistDir = FileUtil2.getDataDir(context);
        return persistDir;
    }
    /**
     * Starts at 1, so a missing or empty counter file yields 1. An unparsable one returns 1 early,
     * without the log line.
     */
    public static long readTimes(Context context) {
        long times = 1;
        String path = getPersistDir(context) + getPackageHash(context);
        String content = FileUtil2.readFile(path, 20);
        if(content != null && content.length() > 0) {
            try {
                long value = Long.parseLong(content);
                times = value;
            } catch(Exception e) {
                return times;
            }
        }
        CommonUtil.log("TTimes", times+"");
        return times;
    }
    /**
     * Writes the count as decimal text to the same file that readTimes parses.
     */
    public static void writeTimes(Context context, long times) {
        String path = getPersistDir(context) + getPackageHash(context);
        String content = "" + times;
        FileUtil2.writeFile(path, content);
    }

    /**
     * Copies each key's stored value, or its built-in default, into timeLimits. The defaults are
     * 86400 for the L1 keys and 600, 300, 180 and 30 for the G2, G3, G4 and W L5 keys. A failure
     * is posted as an event only when flag 2 is set in feedback.
     */
    private static void loadTimeLimits(Context context) {
        try {
            timeLimits.put("G2L1", PrefUtil.getLong("QH_SDK_TIMES", context,"G2L1", 86400L));
            timeLimits.put("G3L1", PrefUtil.getLong("QH_SDK_TIMES", context,"G3L1", 86400L));
            timeLimits.put("G4L1", PrefUtil.getLong("QH_SDK_TIMES", context,"G4L1", 86400L));
            timeLimits.put("WL1", PrefUtil.getLong("QH_SDK_TIMES", context,"WL1", 86400L));
            timeLimits.put("G2L5", PrefUtil.getLong("QH_SDK_TIMES", context,"G2L5", 600L));
            timeLimits.put("G3L5", PrefUtil.getLong("QH_SDK_TIMES", context,"G3L5", 300L));
            timeLimits.put("G4L5", PrefUtil.getLong("QH_SDK_TIMES", context,"G4L5", 180L));
            timeLimits.put("WL5", PrefUtil.getLong("QH_SDK_TIMES", context,"WL5", 30L));
        } catch (Exception e) {
            if(CommonUtil.hasFlag(getFeedback(context), 2)) {
                StatAgent.postEvent(context, CommonUtil.formatException(e), "dcsdk");
            }
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
    }
    /**
     * A tag counts as sampled when its stored result is -1. Because -1 is also the default, a tag
     * that was never drawn counts as sampled.
     */
    public static boolean isSampled(Context context, String tag) {
        return PrefUtil.getLong(context,"SamplingResult_"+tag,-1L) == -1L;
    }
    /**
     * Only a changed ratio triggers a new draw, so repeated calls with the same value keep the
     * earlier result. The draw is uniform over 0..99 and is sampled when below result: result 30
     * samples draws 0 to 29, about 30 percent. A result of 100 or more always samples, and zero or
     * less always stores -2.
     */
    public static void setSampling(Context context, String tag, long result) {
        if(result != PrefUtil.getLong(context,"Sampling_"+tag,-1L)) {
            CommonUtil.log("GlobalConfig", tag+"的采样比例设置为：" + result);

            PrefUtil.put(context,"Sampling_"+tag,result);

            if(result <= 0) {
                PrefUtil.put(context, "SamplingResult_" + tag, -2L);
            } else{
                int sv = new Random().nextInt(100);
                CommonUtil.log("GlobalConfig", tag+"的采样抽签值为：" + sv);
                if(sv < result) {
                    PrefUtil.put(context,"SamplingResult_"+tag,-1L);
                } else {
                    PrefUtil.put(context,"SamplingResult_"+tag,-2L);
                }
            }
        }
    }
    public static String getM2Id() {
        return m2Id;
    }
    /**
     * Falls back to defval when the key has not been filled, for example before loadConfig has
     * run.
     */
    private static long getTimeLimit(String key, long defval) {
        if(timeLimits.containsKey(key))
            return timeLimits.get(key);
        return defval;
    }
    /**
     * The key is the prefix plus the level's enum name; a level named L5 gives G2L5. The stored
     * preference comes first, then timeLimits, then 600. The G3, G4 and W getters below do the
     * same with 300, 180 and 30.
     */
    public static long getG2Times(Context context, StatAgent.ReportLevel level) {
        String key = "G2"+level.name();
        return PrefUtil.getLong("QH_SDK_TIMES", context, key, getTimeLimit(key, 600L));
    }
    public static long getG3Times(Context context, StatAgent.ReportLevel level) {
        String key = "G3"+level.name();
        return PrefUtil.getLong("QH_SDK_TIMES", context, key, getTimeLimit(key, 300L));
    }
    public static long getG4Times(Context context, StatAgent.ReportLevel level) {
        String key = "G4"+level.name();
        return PrefUtil.getLong("QH_SDK_TIMES", context, key, getTimeLimit(key, 180L));
    }
    public static long getWifiTimes(Context context, StatAgent.ReportLevel level) {
        String key = "W"+level.name();
        return PrefUtil.getLong("QH_SDK_TIMES", context, key, getTimeLimit(key, 30L));
    }
    public static void setTimeIntervalBg(Context context,long val)
    {
        timeIntervalBg=val;
        PrefUtil.put(context, "timeInterval_BG", timeIntervalBg);
    }
    /**
     * Returns only the field, which loadConfig or the setter fills from storage; the context is
     * unused.
     */
    public static long getTimeIntervalConfig(Context context) {
        return timeIntervalConfig;
    }
    public static void setTimeIntervalConfig(Context context, long hours) {
        timeIntervalConfig = hours;
        PrefUtil.put(context, "timeInterval_Config", timeIntervalConfig);
    }
    public static long getReportToSleepTimes(Context context) {
        return PrefUtil.getLong(context, "reportToSleepTimes",reportToSleepTimes);
    }
    public static void setReportToSleepTimes(Context context, long ctimes) {
        reportToSleepTimes = ctimes;
        PrefUtil.put(context, "reportToSleepTimes",reportToSleepTimes);
    }
    public static void setContinueSessionMillis(Context context, long millis) {
        continueSessionMillis = millis;
        PrefUtil.put(context, "ContinueSessionMillis", continueSessionMillis);
    }
    /**
     * The load methods return the stored value without updating the field; loadConfig assigns the
     * result.
     */
    public static long loadPackageMaxSize(Context context) {
        return PrefUtil.getLong(context,"PackageMaxSize", maxPackageSize);
    }
    public static long getPackageMaxSize() {
        return maxPackageSize;
    }
    public static void setPackageMaxSize(Context context, long size) {
        maxPackageSize = size;
        PrefUtil.put(context, "PackageMaxSize", maxPackageSize);
    }
    public static long loadMaxBackupSize(Context context) {
        return PrefUtil.getLong(context,"MaxBackupSize", maxBackupSize);
    }
    public static long getMaxBackupSize() {
        return maxBackupSize;
    }
    public static void setMaxBackupSize(Context context, long size) {
        maxBackupSize = size;
        PrefUtil.put(context, "MaxBackupSize", maxBackupSize);
    }
    public static long loadMinStorageSize(Context context) {
        return PrefUtil.getLong(context,"MinStorageSize", minStorageSize);
    }
    public static long getMinStorageSize() {
        return minStorageSize;
    }
    public static void setMinStorageSize(Context context, long size) {
        minStorageSize = size;
        PrefUtil.put(context, "MinStorageSize", minStorageSize);
    }
    /**
     * The getter and setter share the key spelling "ReportPortocol", so any stored value must keep
     * that exact key.
     */
    public static long getReportProtocol(Context context)
    {
        return PrefUtil.getLong(context, "ReportPortocol", reportProtocol);
    }
    public static void setReportProtocol(Context context, long protocol)
    {
        reportProtocol = protocol;
        PrefUtil.put(context, "ReportPortocol", reportProtocol);
    }
    /**
     * Returns only the field, so a stored value takes effect after loadConfig or setFeedback.
     */
    public static long getFeedback(Context context) {
        return feedback;
    }
    public static void setFeedback(Context context, long feedback) {
        SdkConfig.feedback = feedback;
        PrefUtil.put(context, "Feedback", SdkConfig.feedback);
    }
    public static void setMaxExceptionCount(Context context, long count) {
        SdkConfig.maxExceptionCount = count;
        PrefUtil.put(context, "MaxExceptionCount", SdkConfig.maxExceptionCount);
    }
    public static long getReportTimerMaxTime(Context context){
        return SessionPrefs.getLong(context, "ReportTimerMaxTime",reportTimerMaxTime);
    }
    public static void setReportTimerMaxTime(Context context, long t){
        reportTimerMaxTime = t;
        PrefUtil.put(context, "ReportTimerMaxTime", reportTimerMaxTime);
    }
    /**
     * Builds a new FeatureFlags from the stored LimitItems on every call, passing the field as the
     * default.
     */
    public static FeatureFlags getItemLimiter(Context context) {
        return new FeatureFlags(PrefUtil.getLong(context, "LimitItems", limitItems));
    }
    public static void setLimitItems(Context context, long types) {
        limitItems = types;
        limiter = new FeatureFlags(types);
        PrefUtil.put(context, "LimitItems", limitItems);
        CommonUtil.log("GlobalConfig", "LimitItems:" + limitItems);
    }
    public static void setTimeLimit(Context context, String prop, long val) {
        timeLimits.put(prop,val);
        PrefUtil.put("QH_SDK_TIMES", context,prop, val);
        CommonUtil.log("GlobalConfig", prop + ":" + val);
    }
    /**
     * Reads the id from dcsdid.dat in the persist directory. If it is absent or empty, a random
     * UUID with its hyphens removed (32 hex characters) is generated and written for later calls.
     * Any exception yields "".
     */
    public static String getDcsDeviceId(Context context) {
        String dcsdid = "";
        try {
            String file = getPersistDir(context) + "dcsdid.dat";
            dcsdid = FileUtil2.readFile(file,50);
            if(dcsdid == null || dcsdid.length() == 0) {
                dcsdid = UUID.randomUUID().toString().replace("-","");
                FileUtil2.writeFile(file, dcsdid);
            }
        } catch (Exception e) {
            dcsdid = "";
        }
        return dcsdid;
    }
    /**
     * The raw offset excludes daylight saving. Dividing milliseconds by 3600000 gives hours:
     * 28800000 becomes 8.0, and half-hour zones give fractions such as 5.5.
     */
    public static float getTimeZoneOffset() {
        return TimeZone.getDefault().getRawOffset() / 60f / 60f / 1000f;
    }
    public static Context getContext() {
        return appContext;
    }
}
