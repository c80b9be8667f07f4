/*
 * Computes a device health score that starts at 100 and loses penalty points per check: virus scan
 * age, memory use, junk size and clean age, protection engine, database auto-update, floating
 * window, contacts/call, usage-stats and traffic-SMS prompts. It reports results to a Handler and
 * an OnScoreListener. doScoreBackground runs the checks with a paced animation.
 * doOptimizationBackground builds grouped Optimization items, waits on the two static scan
 * helpers, and fixes the memory and protection-engine items by writing preferences. Worker
 * runnables drive the helpers, whose trash callback stores the last result in a static field;
 * setStop and onDestory end the scanning.
 */
package com.nortaria.sjgj.manager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.clean.utils.CleanSpUtils;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.gui.OneKeyActivity;
import com.nortaria.sjgj.model.Optimization;
import com.nortaria.sjgj.model.StateItem;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.AuthGuideHelper;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.TrashClearSDKHelper;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import module.base.utils.DateUtil;
import module.base.utils.MessageHandlerUtil;
import module.base.utils.StorageUtil;
import module.base.utils.StringUtil;
import module.base.utils.ToolUtil;

import org.json.JSONArray;

public class ScoreManager {

    /**
     * Preference keys: VIRUS_STATUS holds whether a virus was found, and each *_IGNORE key, when
     * true, makes its matching check score 0.
     */
    public static final String VIRUS_STATUS = "virus_status";
    public static final String CLEAN_UP_IGNORE = "clean_up_ignore";
    public static final String NO_SPACE_IGNORE = "no_space_ignore";
    public static final String SCAN_COMPLETE_IGNORE = "scan_complete_ignore";
    public static final String PROTECTION_UPDATE_IGNORE = "protection_update_ignore";
    public static final String FLOATING_WIN_IGNORE = "floating_win_ignore";
    public static final String TRAFFIC_PERMISSION_IGNORE = "traffic_permission_ignore";
    public static final String CONTACT_CALL_PERMISSION_IGNORE = "contact_call_permission_ignore";
    public static final String APP_STATS_PERMISSION_IGNORE = "app_stats_permission_ignore";

    /**
     * Byte thresholds for junk and free space. Every product fits in int (the largest,
     * 1024·1024·1024 = 1,073,741,824, is below Integer.MAX_VALUE), so the int arithmetic is exact
     * before it widens to long.
     */
    public static final long space500M = 500 * 1024 * 1024;
    public static final long space800M = 800 * 1024 * 1024;
    public static final long space200M = 200 * 1024 * 1024;
    public static final long space300M = 300 * 1024 * 1024;
    public static final long space1G = 1024 * 1024 * 1024;
    private final String className = ScoreManager.class.getName();
    private final long checkIntervalMillis = 3600 * 1000;
    private Context context;
    private int sleepInterval = 0;
    private SharedPreferences preferences;
    private final String protectionEngineTurnOnKey = "protection_engine_turnon";
    private final String lastScoreKey = "last_score";
    /**
     * Running score: starts at 100 and each check subtracts its penalty. Apart from the cap at
     * 100, the shown code never resets it, so a second run subtracts from what the first one left.
     */
    private int score = 100;
    /**
     * Score after automatic fixes. It starts at the constructor argument and rises by the memory
     * and protection-engine penalties that doOptimizationBackground resolves; each rise is sent to
     * the handler with code 1.
     */
    private int optimizedScore = 100;
    private Handler handler;
    private OnScoreListener scoreListener;
    private Thread trashThread;
    private Thread processThread;
    /**
     * Reused buffer that getMemoryUsagePercent refills on each call.
     */
    private ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    private ActivityManager activityManager;
    private List<Optimization> optimizations = new ArrayList<Optimization>();
    /**
     * Shared by every instance and created by the first constructor that finds the slot empty. The
     * scan and clear callbacks bound to them therefore belong to that first instance.
     */
    public static TrashClearSDKHelper mTrashClearSDKHelper = null;
    public static ProcessClearHelper mProcessClearHelper = null;
    /**
     * Process-wide flag. The first doOptimizationBackground call only sets it; later calls start
     * new scan threads.
     */
    public static boolean isInitScan = false;
    /**
     * Set while doOptimizationBackground waits for the trash scan and cleared by setStop. The
     * trash progress callback forwards package names only while it is true. Volatile so that a
     * write on the scoring thread is visible to readers on other threads.
     */
    public static volatile boolean isStartTrashUpdate = false;
    /**
     * Cooperative stop flag polled by both runnables and by the wait loops in
     * doOptimizationBackground; seeing it true cancels the scan in progress.
     */
    private boolean stopped = false;
    public static final int DEFAULT_ANIMATION_DURATION = 100;
    public static final int DEFAULT_ANIMATION_DURATION_LONG = 300;
    public static final int LONG_ANIMATION_DURATION = 400;

    /**
     * Field initializers, including the four callback objects, run before this body. They are
     * therefore non-null when passed to setCallback below.
     */
    public ScoreManager(Context context, Handler handler, int sleepInterval, int optimizedScore) {
        super();
        this.context = context;
        this.optimizedScore = optimizedScore;
        // Clamps the pacing delay to at least 100 ms, so 20 becomes 100 and 250 stays 250. The
        // delay is used for animation ticks, step pauses and scan polling.
        if (sleepInterval < 100) sleepInterval = 100;
        this.handler = handler;
        this.sleepInterval = sleepInterval;
        this.activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Helpers are built only when the static slot is empty. Later instances reuse them
        // together with the callbacks of the instance that created them.
        if (mTrashClearSDKHelper == null) {
            mTrashClearSDKHelper = new TrashClearSDKHelper(context);
            mTrashClearSDKHelper.setType(11, null);
            mTrashClearSDKHelper.setCallback(trashScanCallback, trashClearCallback);
        }
        if (mProcessClearHelper == null) {
            mProcessClearHelper = new ProcessClearHelper(context);
            mProcessClearHelper.setCallback(processScanCallback, processClearCallback);
        }
    }

    /**
     * Also clears isStartTrashUpdate so scan progress stops being forwarded. The runnables and
     * wait loops see stopped on their next poll and cancel their scans.
     */
    public void setStop(boolean stop) {
        stopped = stop;
        ScoreManager.isStartTrashUpdate = false;
    }

    public OnScoreListener getOnScoreListener() {
        return scoreListener;
    }

    public void setOnScoreListener(OnScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    /**
     * Returns used RAM as a truncated percentage. On API 16+ it computes (totalMem − availMem) /
     * totalMem, so 4,000 MB total with 1,000 MB available gives 3,000 / 4,000 · 100 = 75. Below
     * API 16 it uses the ratio of LocalUtils.getAvaillMem to getTotalMem instead.
     */
    private int getMemoryUsagePercent() {
        int usagePercent = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            activityManager
                    .getMemoryInfo(memoryInfo);
            usagePercent = (int) ((float) (memoryInfo.totalMem - memoryInfo.availMem)
                    / memoryInfo.totalMem * 100F);
        } else {
            usagePercent = (int) ((float) LocalUtils.getAvaillMem() / LocalUtils
                    .getTotalMem() * 100F);
        }
        return usagePercent;
    }

    /**
     * Last virus-scan completion time in epoch milliseconds. The default 0 is what getScanScore
     * treats as never scanned.
     */
    public static long getScanTime(SharedPreferences preferences) {
        long time = preferences.getLong(
                "safe_scan_complete_time", 0);
        return time;
    }

    private static boolean isScanIgnored(SharedPreferences preferences) {
        return preferences.getBoolean(SCAN_COMPLETE_IGNORE, false);
    }

    public static boolean haveVirus(SharedPreferences preferences) {
        return preferences.getBoolean(VIRUS_STATUS, false);
    }

    /**
     * Virus penalty: 0 when ignored, 15 when VIRUS_STATUS is set, 5 when no scan time is stored,
     * otherwise 5 if the last scan is at least 3 whole days old. A scan 4 days ago gives
     * 345,600,000 ms, which is 4 whole units of 86,400,000 ms, so 5. A scan 2 days ago, or a
     * future timestamp, gives 0.
     */
    public static int getScanScore(SharedPreferences preferences) {
        int score = 0;
        if (!isScanIgnored(preferences)) {
            long lastScanTime = getScanTime(preferences);
            boolean haveVirus = haveVirus(preferences);
            if (haveVirus) {
                score = 15;
            } else if (lastScanTime == 0) {
                score = 5;
            } else {
                Date now = new Date();
                Date date = new Date(lastScanTime);
                long days = now.getTime() - date.getTime();
                HarwkinLogUtil.info("getScanDay　diff#" + days);
                // Past 32,140,800,000 ms (372 days) or 2,678,400,000 ms (31 days), both branches
                // score 5 outright.
                if (days > 32140800000L) {
                    long years = days / 32140800000L;
                    score = 5;
                } else if (days > 2678400000L) {
                    long month = days / 2678400000L;
                    score = 5;
                } else if (days > 86400000L) {
                    long dayUnsed = days / 86400000L;
                    HarwkinLogUtil.info("getScanDay#" + dayUnsed);
                    // Only reached when more than one day has passed, so 1 or 2 whole days leave
                    // the score at 0.
                    if (dayUnsed >= 3)
                        score = 5;
                }
            }
        }
        return score;
    }

    public boolean isStop() {
        return stopped;
    }

    public static boolean isNoSpaceIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(NO_SPACE_IGNORE, false);
    }

    /**
     * 5 when not ignored and free SD storage is at most 800 MB: 700 MB free gives 5, while 900 MB
     * gives 0.
     */
    public static int getSpaceScore(SharedPreferences preferences) {
        int score = 0;
        if (!isNoSpaceIgnore(preferences)) {
            long free = StorageUtil.getAvailableSDCardStorage();
            if (free <= space800M) {
                score = 5;
            }
        }
        return score;
    }

    /**
     * Sends total size, free size and the free/total ratio to TrackUtil, so 16 GB free of 64 GB
     * passes 0.25 to getPercent. Nothing is sent when context is null or either size is zero or
     * negative.
     */
    public void trackSpace(Context context) {
        if (context != null) {
            long availableStorage = StorageUtil.getAvailableSDCardStorage();
            long totalStorage = StorageUtil.getTotalSDCardStorage();
            if (totalStorage > 0 && availableStorage > 0) {
                TrackUtil._TP_REMAINING_SPACE(StorageUtil.formatSize(context, totalStorage), StorageUtil.formatSize(context, availableStorage), ToolUtil.getPercent(availableStorage / (double) totalStorage));
            }
        }
    }

    /**
     * Junk-size penalty: 0 below 500 MB, 3 from 500 MB up to just under 1 GB, and 5 at 1 GB or
     * more. For example, 700 MB gives 3.
     */
    public static int getTrashScore(long totalJunkLen) {

        if (totalJunkLen >= space500M && totalJunkLen < space1G) {
            return 3;
        } else if (totalJunkLen >= space1G) {
            return 5;
        }
        return 0;
    }

    public static boolean isCleanIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(CLEAN_UP_IGNORE, false);
    }


    /**
     * Clean-age penalty: 0 when ignored, 6 when no clean date is stored, and 4 when the last clean
     * is more than 259,200,000 ms (3 days) old, else 0. The 372-day and 31-day branches also give
     * 4, so any age past 3 days scores 4. doOptimizationBackground relies on the value 4 to choose
     * its three-day item.
     */
    public static int getCleanTimeScore(Context context) {
        int score = 0;
        if (!isCleanIgnore(PreferenceManager.getDefaultSharedPreferences(context))) {
            long time = CleanSpUtils.getCleanDate(context);
            if (time == 0) {
                score = 6;
            } else {
                Date now = new Date();
                Date date = new Date(time);
                long days = now.getTime() - date.getTime();
                if (days > 32140800000L) {
                    score = 4;
                } else if (days > 2678400000L) {
                    score = 4;
                } else if (days > 259200000L) {
                    score = 4;
                }
            }
        }
        return score;
    }


    /**
     * Combined clean penalty. A nonzero clean-age score is returned unchanged; otherwise two sizes
     * decide: the stored need_clean_file_size and the last trash-scan size saved by onAllTaskEnd.
     */
    public static int getCleanScore(Context context) {
        int score = 0;
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (!isCleanIgnore(preferences)) {

            // When unset this defaults to FIRST_INSTALL's ordinal, which differs from
            // NEED_CLEAN's, so the status rule below does not fire.
            int cleanStatus = BaseSPUtils.getInt(context, "clean_status", WifiParameters.CLEAN_STATUS.FIRST_INSTALL.ordinal());

            long junkLen = BaseSPUtils.getLong(context, "need_clean_file_size");

            long junkSize = getTrashSize(PreferenceManager.getDefaultSharedPreferences(context));
            Log.e("size", "ScanTrash#" + junkSize / 1024 / 1024 + "M");

            score = getCleanTimeScore(context);
            if (score <= 0) {

                // Either size at 1 GB or more gives 5. A positive stored size with status
                // NEED_CLEAN gives 3. Failing those, either size in [500 MB, 1 GB) gives 3.
                // Example: cleaned yesterday, scan size 600 MB, stored size 0 → age score 0, then
                // 3.
                if (junkLen >= space1G || junkSize >= space1G) {
                    score = 5;
                } else if (junkLen > 0 && cleanStatus == WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal()) {
                    score = 3;
                } else if (junkLen >= space500M && junkLen < space1G) {
                    score = 3;
                } else if (junkSize >= space500M && junkSize < space1G) {
                    score = 3;
                }

            }

        }
        return score;
    }

    private boolean isProtectionEngineOn() {
        return preferences.getBoolean(protectionEngineTurnOnKey, false);
    }

    /**
     * 5 when the protection_engine_turnon preference is false, else 0. Every call, whatever the
     * result, also enables the HubService component.
     */
    private int getProtectionEngineScore() {
        boolean isOn = isProtectionEngineOn();

        enableHubService();
        return isOn ? 0 : 5;
    }

    private static boolean isAutoUpdateEnabled(SharedPreferences preferences) {
        return preferences.getBoolean("preference_auto_update_database", true);
    }

    public static boolean isSafeUpdateIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(PROTECTION_UPDATE_IGNORE, false);
    }

    /**
     * 5 only when not ignored and the auto-update preference is false. An unset preference
     * defaults to true and scores 0.
     */
    public static int getSafeUpdateScore(SharedPreferences preferences) {
        return !isSafeUpdateIgnore(preferences) && !isAutoUpdateEnabled(preferences) ? 5 : 0;
    }


    /**
     * An unset preference defaults to false on API 21+ and to true below it, so newer devices
     * score the floating-window penalty until it is switched on.
     */
    public static boolean isFloatWindowTurnOn(SharedPreferences preferences) {
        return preferences.getBoolean("preference_floating_window", Build.VERSION.SDK_INT >= 21 ? false : true);
    }

    public static boolean isAppStatsIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(APP_STATS_PERMISSION_IGNORE, false);
    }

    /**
     * 8 when not ignored and PermissionUtil reports that memory monitoring is not enabled.
     */
    public static int getAppStatsPermissionScore(Context context, SharedPreferences preferences) {
        return !isAppStatsIgnore(preferences) && !PermissionUtil.isMemeryMonitorEnable(context) ? 8 : 0;

    }

    public static boolean isSendVerifyIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(TRAFFIC_PERMISSION_IGNORE, false);
    }

    public static long sendVerifyTime(SharedPreferences preferences) {
        return preferences.getLong("traffic_smart_adjust_send_date",
                0);
    }


    /**
     * Traffic-SMS penalty: 6 when not ignored, an ICCID is present, and the stored adjust date is
     * either 0 or has DateUtil.betweenDay of at least 7. A betweenDay of 10 scores 6 and one of 3
     * scores 0. A negative date or a missing ICCID scores 0.
     */
    public static int getSendVerifytSmsScore(Context context, SharedPreferences preferences) {
        int score = 0;
        if (!isSendVerifyIgnore(preferences)) {
            boolean hasIccid = !StringUtil.isEmpty(NetworkUtil.getICCID(context));
            if (hasIccid) {
                long lastClick = BaseSPUtils.getSmartTrafficAdjustDate(context);
                if (lastClick >= 0) {
                    if (lastClick == 0) {
                        score = 6;
                    } else if (lastClick > 0) {
                        if (DateUtil.betweenDay(lastClick) >= 7) {
                            score = 6;
                        }
                    }
                }
            }
        }
        return score;
    }


    public static boolean isContactsCallIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(CONTACT_CALL_PERMISSION_IGNORE, false);
    }

    /**
     * 6 when not ignored and either the contacts or the call permission check fails; both must
     * pass for 0.
     */
    public static int getContactsCallPermissionScore(Context context, SharedPreferences preferences) {
        return !isContactsCallIgnore(preferences) && (!PermissionUtil.isContactsEnable(context) || !PermissionUtil.isCallEnable(context)) ? 6 : 0;

    }

    public static boolean isFloatWindowEnabledPermission(Context context) {
        return PermissionUtil.isFloatWindowEnabled(context);
    }

    public static boolean isFloatingWindowIgnore(SharedPreferences preferences) {
        return preferences.getBoolean(FLOATING_WIN_IGNORE, false);
    }


    /**
     * 5 when not ignored and either the system floating-window permission is off or the in-app
     * preference is off; the permission is tested first.
     */
    public static int getFloatWindowTurnOnScore(Context context, SharedPreferences preferences) {
        int score = 0;
        if (!isFloatingWindowIgnore(preferences)) {
            if (!isFloatWindowEnabledPermission(context)) {
                score = 5;
            } else if (!isFloatWindowTurnOn(preferences)) {
                score = 5;
            }
        }
        return score;
    }

    private long getRamFreeTime() {
        return preferences.getLong("ram_free_time", 0);
    }

    /**
     * Maps memory use to a penalty in 10-point bands: ≥95 → 15, 90–94 → 12, 80–89 → 7, 70–79 → 6,
     * 60–69 → 5, 50–59 → 4, 40–49 → 3, 30–39 → 2, below 30 → 0. For example, 75% gives 6.
     */
    private int getMemoryScore() {
        int score = 0;
        int ram = getMemoryUsagePercent();
        if (95 <= ram) {
            score = 15;
        } else if (ram >= 90
                && ram < 95) {
            score = 12;
        } else if (ram >= 80
                && ram < 90) {
            score = 7;
        } else if (ram >= 70
                && ram < 80) {
            score = 6;
        } else if (ram >= 60
                && ram < 70) {
            score = 5;
        } else if (ram >= 50
                && ram < 60) {
            score = 4;
        } else if (ram >= 40
                && ram < 50) {
            score = 3;
        } else if (ram >= 30
                && ram < 40) {
            score = 2;
        }
        return score;

    }


    /**
     * Memory penalty, suppressed after a recent RAM free. If ram_free_time is set and less than
     * 7,200,000 ms old, or lies in the future, the result is 0; otherwise getMemoryScore stands.
     * Freed 30 minutes ago → 0. Freed 3 hours ago → hourUnsed 3, score kept. Never freed (0) →
     * score kept.
     */
    private int getRamOptimizeScore() {
        int score;
        long time = getRamFreeTime();
        score = getMemoryScore();

        if (time != 0) {
            Date now = new Date();
            Date date = new Date(time);
            long days = now.getTime() - date.getTime();
            // Ages above one day pass through these three branches with the memory score
            // unchanged.
            if (days > 32140800000L) {
                long years = days / 32140800000L;
            } else if (days > 2678400000L) {
                long month = days / 2678400000L;
            } else if (days > 86400000L) {
                long dayUnsed = days / 86400000L;
            } else if (days > 3600000L) {
                long hourUnsed = days / 3600000L;
                if (hourUnsed < 2)
                    score = 0;
            } else if (days > 60000L) {
                long minuteUnsed = days / 60000L;
                score = 0;
            } else {
                score = 0;
            }
        }
        return score;
    }

    /**
     * Ticks the listener once per penalty point with setScore(1) and sleeps sleepInterval after
     * each tick. A penalty of 5 at 100 ms therefore takes about 500 ms. The sleeps run even if the
     * listener becomes null.
     */
    private void animateScore(int score) {
        for (int i = 0; i < score; i++) {
            if (scoreListener != null)
                scoreListener.setScore(1);
            SystemClock.sleep(sleepInterval);
        }
    }

    /**
     * Starts trash and process scan threads, then runs nine checks in a fixed order, subtracting
     * each penalty from score. With a listener, a positive penalty is animated point by point;
     * otherwise one sleepInterval passes and, for all but the update check, a letter goes into
     * array. Example on a fresh instance: virus 15 plus usage stats 8, all else 0 → 77. The sleeps
     * would block the calling thread throughout, so this runs off the main thread.
     */
    public void doScoreBackground() {
        trashThread = new Thread(new TrashScanRunnable());
        trashThread.start();
        processThread = new Thread(new ProcessScanRunnable());
        processThread.start();
        JSONArray array = new JSONArray();
        int item = getScanScore(preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("b");
            SystemClock.sleep(sleepInterval);
        }
        getMemoryScore();
        item = getRamOptimizeScore();
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("g");
            SystemClock.sleep(sleepInterval);
        }
        item = getCleanScore(context);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("c");
            SystemClock.sleep(sleepInterval);
        }

        item = getProtectionEngineScore();
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("b");
            SystemClock.sleep(sleepInterval);
        }
        item = getSafeUpdateScore(preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            SystemClock.sleep(sleepInterval);
        }

        item = getFloatWindowTurnOnScore(context, preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("a");
            SystemClock.sleep(sleepInterval);
        }
        item = getContactsCallPermissionScore(context, preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("f");
            SystemClock.sleep(sleepInterval);
        }
        item = getAppStatsPermissionScore(context, preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("d");
            SystemClock.sleep(sleepInterval);
        }
        item = getSendVerifytSmsScore(context, preferences);
        score -= item;
        if (scoreListener != null && item > 0) {
            animateScore(item);
        } else {
            array.put("e");
            SystemClock.sleep(sleepInterval);
        }

        // commit writes synchronously, so last_score is stored before the score is sent to the
        // handler with code 3.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(lastScoreKey, score);
        editor.commit();
        MessageHandlerUtil.sendMessageToHandler(handler,
                3, score);
    }

    /**
     * Persists the last trash-scan size under ScanTrash, which getTrashSize reads back for
     * getCleanScore. A null preferences does nothing.
     */
    private static void saveTrashSize(SharedPreferences preferences, long size) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("ScanTrash", size);
            editor.commit();
            HarwkinLogUtil.info("ScanTrash#" + size / 1024 / 1024 + "M");
        }
    }

    /**
     * Returns 0 when preferences is null or no scan size has been saved yet.
     */
    private static long getTrashSize(SharedPreferences preferences) {
        if (preferences != null) {
            return preferences.getLong(
                    "ScanTrash", 0);
        }
        return 0;
    }

    /**
     * Drops the shared trash result and cancels scan and clear on both static helpers. The helpers
     * stay allocated, so the next ScoreManager reuses them.
     */
    public synchronized void onDestory() {
        if (mTrashClearSDKHelper != null) {
            resultSummaryInfo = null;
            mTrashClearSDKHelper.cancelScan();
            mTrashClearSDKHelper.cancelClear();
        }
        if (mProcessClearHelper != null) {
            mProcessClearHelper.cancelScan();
            mProcessClearHelper.cancelClear();
        }
    }

    /**
     * Sets HubService's component state to enabled; DONT_KILL_APP keeps the running app process
     * alive through the change.
     */
    private void enableHubService() {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), HubService.class.getName());
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * Child lists for the grouped items built during doOptimizationBackground; it clears them, and
     * optimizations, at the start of each run.
     */
    private List<Optimization> cleanItems = new ArrayList<>();
    private List<Optimization> safeItems = new ArrayList<Optimization>();
    private List<Optimization> systemItems = new ArrayList<Optimization>();

    /**
     * Builds the item list for the optimization flow while sending messages to the handler: code 6
     * with a group item, 7 with each finished child, 3 with rising values from 5 to 99, 1 with a
     * score, 4 with the item count and 5 with a color. Contacts/call, usage-stats, traffic,
     * floating-window, update, virus and clean penalties are subtracted and become alert items.
     * Memory and protection-engine penalties are fixed by writing preferences and added to
     * optimizedScore. Returns the capped score, or optimizedScore if stopped while items are
     * delivered.
     */
    public int doOptimizationBackground() {
        long time = System.currentTimeMillis();
        int item = 0;
        JSONArray array = new JSONArray();

        // The first call in the process only sets isInitScan without starting threads; every later
        // call starts new trash and process scan threads.
        if (isInitScan) {
            trashThread = new Thread(new TrashScanRunnable());
            trashThread.start();
            processThread = new Thread(new ProcessScanRunnable());
            processThread.start();
        }

        if (!isInitScan) {
            isInitScan = true;
        }
        optimizations.clear();
        cleanItems.clear();
        safeItems.clear();
        systemItems.clear();

        // Each alert item carries its penalty as addScore, a "+N" label and a distinct tag string
        // naming its check; a zero penalty only appends a letter to array.
        item = getContactsCallPermissionScore(context, preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            optimization = new Optimization(R.mipmap.ic_onekey_harassinte,
                    R.string.one_key_contact_call_permission,
                    context.getString(R.string.one_key_contact_call_permission_info),
                    StateItem.State.StateAlert);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);
            optimization.setTag("contactcallpermissionsettings");
            optimizations.add(optimization);
        } else array.put("f");

        item = getAppStatsPermissionScore(context, preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            optimization = new Optimization(R.mipmap.ic_onekey_permission,
                    R.string.one_key_app_stats_permission,
                    context.getString(R.string.one_key_app_stats_permission_info),
                    StateItem.State.StateAlert);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);
            optimization.setTag("appstatspermissionsettings");
            optimizations.add(optimization);
        } else array.put("d");

        item = getSendVerifytSmsScore(context, preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            optimization = new Optimization(R.mipmap.ic_onekey_traffic,
                    R.string.one_key_traffic_permission,
                    context.getString(R.string.one_key_traffic_permission_info),
                    StateItem.State.StateAlert);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);

            optimization.setTag("traffic");
            optimizations.add(optimization);
        } else array.put("e");
        // optTag is a single group item that is reused. Its state text is changed and it is resent
        // with code 6 before most of the following steps.
        Optimization optTag = new Optimization(R.mipmap.ic_onekey_rocket,
                R.string.one_key_speedup, "",
                StateItem.State.StateComplete);

        MessageHandlerUtil.sendMessageToHandler(handler,
                6, optTag);
        Optimization clean = new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_qq_clean, "",
                StateItem.State.StateScan);

        optTag.setStateDesc(context.getString(R.string.one_key_qq_clean));

        MessageHandlerUtil.sendMessageToHandler(handler,
                6, optTag);
        clean.setStateDesc(context.getString(R.string.one_key_clean));
        clean.setState(StateItem.State.StateComplete);
        // The first app-cache step is listed only when a listener is set, the run is not stopped
        // and the package named in the call is installed. It then sends 5 with code 3 and pauses.
        if (scoreListener != null && !stopped && LocalUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            cleanItems.add(clean);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, clean);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    3,
                    5);
            SystemClock.sleep(sleepInterval);
        }

        Optimization PrivacyClean = new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_weixin_clean, "",
                StateItem.State.StateScan);
        optTag.setStateDesc(context.getString(R.string.one_key_weixin_clean));
        MessageHandlerUtil.sendMessageToHandler(handler,
                6, optTag);
        PrivacyClean.setStateDesc(context.getString(R.string.one_key_clean));
        PrivacyClean.setState(StateItem.State.StateComplete);
        // Same rule for the second package named in the call, sending 10.
        if (scoreListener != null
                && !stopped
                && LocalUtils.isAppInstalled(context, "com.tencent.mm")) {
            cleanItems.add(PrivacyClean);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, PrivacyClean);

            MessageHandlerUtil
                    .sendMessageToHandler(handler,
                            3,
                            10);
            SystemClock.sleep(sleepInterval);
        }

        Optimization systemClear = new Optimization(
                R.mipmap.ic_onekey_clean,
                R.string.one_key_clean_up_the_system_cache, "",
                StateItem.State.StateScan);

        optTag.setStateDesc(context
                .getString(R.string.one_key_clean_up_the_system_cache));
        MessageHandlerUtil.sendMessageToHandler(handler,
                6, optTag);
        systemClear.setStateDesc(context.getString(R.string.one_key_no_cache));
        systemClear.setState(StateItem.State.StateComplete);
        // The system-cache step needs only a listener and no stop, and sends 15.
        if (scoreListener != null && !stopped) {
            cleanItems.add(systemClear);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, systemClear);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    3,
                    15);
            SystemClock.sleep(sleepInterval);
        }

        Optimization closeProgress = new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_close_the_background_process, "",
                StateItem.State.StateScan);
        optTag.setStateDesc(context
                .getString(R.string.one_key_close_the_background_process));

        // Polls every sleepInterval until the process scan reports finished or stopped becomes
        // true. If stopped is seen inside the loop, the scan is cancelled.
        if (mProcessClearHelper != null && !stopped) {
            while (!mProcessClearHelper.isScanFinished() && !stopped) {
                SystemClock.sleep(sleepInterval);
                if (stopped) {
                    mProcessClearHelper.cancelScan();
                }
            }
        }

        // Reads the process helper's results after the wait. A null appList counts as 0 processes.
        ResultSummaryInfo summaryInfo = mProcessClearHelper.getResultSummaryInfo();
        List<AppPackageInfo> appList = mProcessClearHelper.getScanResultList();
        int size = 0;
        if (appList != null) {
            size = appList.size();
        }

        // A positive memory penalty shows the process count followed by the num string, for
        // example 7 processes; 0 shows the already-optimized text.
        item = getRamOptimizeScore();
        if (item > 0) {
            closeProgress.setStateDesc(size + context.getString(R.string.num));
            closeProgress.setState(StateItem.State.StateComplete);
        } else {
            closeProgress.setStateDesc(context
                    .getString(R.string.one_key_max_optimize));
            closeProgress.setState(StateItem.State.StateComplete);
        }

        MessageHandlerUtil
                .sendMessageToHandler(
                        handler,
                        3,
                        25);
        cleanItems.add(closeProgress);
        MessageHandlerUtil.sendMessageToHandler(handler,
                7, closeProgress);

        Optimization cleanGroup = new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_release_system_memory, "",
                StateItem.State.StateScan);
        optTag.setStateDesc(context
                .getString(R.string.one_key_release_system_memory));
        MessageHandlerUtil.sendMessageToHandler(handler,
                6, optTag);

        if (scoreListener != null && !stopped) {
            MessageHandlerUtil
                    .sendMessageToHandler(
                            handler,
                            3,
                            30);
            SystemClock.sleep(sleepInterval);
        }

        // A positive memory penalty is treated as fixed. optimizedScore rises by it, and
        // ram_free_time becomes now, so getRamOptimizeScore returns 0 for the next 2 hours. The
        // process summary size is shown as released.
        if (item > 0) {
            optimizedScore += item;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("ram_free_time",
                    System.currentTimeMillis());
            editor.commit();

            MessageHandlerUtil.sendMessageToHandler(handler,
                    1, optimizedScore);
            cleanGroup.setStateDesc(StorageUtil.formatSize(context, summaryInfo.size));
            cleanGroup.setState(StateItem.State.StateComplete);

            cleanItems.add(cleanGroup);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, cleanGroup);

        } else {

            cleanGroup.setStateDesc(context
                    .getString(R.string.one_key_max_optimize));
            cleanGroup.setState(StateItem.State.StateComplete);
            cleanItems.add(cleanGroup);
            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, cleanGroup);
        }


        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                35);

        // The speed-up group with its children goes to the listener directly here, not through the
        // handler.
        if (scoreListener != null && !stopped) {
            optTag.setList(cleanItems);
            scoreListener.updateOptimizationItem(optTag);
        }


        Optimization protectionGroup = new Optimization(R.mipmap.ic_onekey_safe,
                R.string.one_key_safe, "",
                StateItem.State.StateComplete);

        // The reinforcement item is always added as complete, with no check behind it.
        Optimization virus = new Optimization(R.mipmap.ic_onekey_safe,
                R.string.one_key_reinforcement_system_protection, context.getString(R.string.complete),
                StateItem.State.StateComplete);
        virus.setStateDesc(context.getString(R.string.complete));
        protectionGroup.setStateDesc(context
                .getString(R.string.one_key_reinforcement_system_protection));
        MessageHandlerUtil.sendMessageToHandler(handler,
                6,
                protectionGroup);
        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                40);

        safeItems.add(virus);
        MessageHandlerUtil
                .sendMessageToHandler(handler,
                        7, virus);
        SystemClock.sleep(sleepInterval);


        Optimization floatWindowOptimization = null;
        // A floating-window penalty goes to index 0 of optimizations and is highlighted. Otherwise
        // a completed item, labelled ignored or turned on, is added to cleanItems after optTag
        // received that list.
        item = getFloatWindowTurnOnScore(context, preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            optimization = new Optimization(R.mipmap.ic_onekey_rocket,
                    R.string.title_rocket_window_status,
                    context.getString(R.string.one_key_rocket_turn_off_info),
                    StateItem.State.StateAlert);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);
            optimization.setTag("floatingwindowsettings");
            optimization.setHighlighted(true);
            optimizations.add(0, optimization);
            floatWindowOptimization = optimization;
        } else {
            Optimization optimization;
            optimization = new Optimization(R.mipmap.ic_onekey_rocket,
                    R.string.title_rocket_window,
                    isFloatingWindowIgnore(preferences) ? context.getString(R.string.one_key_ignored) : context.getString(R.string.turned_on),
                    StateItem.State.StateComplete);

            optimization.setStateDesc(isFloatingWindowIgnore(preferences) ? context.getString(R.string.one_key_ignored) : context.getString(R.string.turned_on));
            optimization.setState(StateItem.State.StateComplete);
            cleanItems.add(optimization);

            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, optimization);
            SystemClock.sleep(sleepInterval);
            array.put("a");
        }
        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                43);

        // Fixes the protection engine by setting its preference to true, so later calls score 0.
        // The 5 points go to optimizedScore, and no alert item is made.
        item = getProtectionEngineScore();
        if (item > 0) {
            optimizedScore += item;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(protectionEngineTurnOnKey, true);
            editor.commit();
            MessageHandlerUtil.sendMessageToHandler(handler,
                    1, optimizedScore);
        }
        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                45);

        // A database-update penalty adds an alert item to optimizations. Otherwise a completed
        // item, labelled ignored or turned on, joins safeItems.
        item = getSafeUpdateScore(preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            optimization = new Optimization(R.mipmap.ic_onekey_safe,
                    R.string.one_key_software_self_check,
                    context.getString(R.string.settings_auto_update_db),
                    StateItem.State.StateAlert);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);
            optimization.setTag("protectionsettings");
            optimizations.add(optimization);

        } else {
            Optimization optimization;
            optimization = new Optimization(R.mipmap.ic_onekey_safe,
                    R.string.one_key_software_self_check, "",
                    StateItem.State.StateScan);

            protectionGroup.setStateDesc(context
                    .getString(R.string.one_key_software_self_check));
            MessageHandlerUtil
                    .sendMessageToHandler(handler,
                            6,
                            protectionGroup);

            optimization.setStateDesc(isSafeUpdateIgnore(preferences) ? context.getString(R.string.one_key_ignored) : context.getString(R.string.turned_on));
            optimization.setState(StateItem.State.StateComplete);
            safeItems.add(optimization);

            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, optimization);
        }

        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                48);
        trackSpace(context);


        // A virus penalty of 15 (virus found) gets a highlighted item with the virus-found title.
        // A penalty of 5 with no stored scan time gets the not-checked title. Other 5s keep the
        // default title.
        item = getScanScore(preferences);
        if (item > 0) {
            Optimization optimization;
            score -= item;
            long lastScanTime = getScanTime(preferences);
            optimization = new Optimization(R.mipmap.ic_onekey_safe,
                    R.string.one_key_virus,
                    context.getString(R.string.one_key_virus_info),
                    StateItem.State.StateAlert);
            if (item >= 15){
                optimization.setHighlighted(true);
                optimization.setTitleID(R.string.protection_found_virus);
            }else if (lastScanTime == 0)
                optimization.setTitleID(R.string.one_key_not_check_virus);
            optimization.setAddScore(item);
            optimization.setStateDesc("+" + item);
            optimization.setTag("protection");
            optimizations.add(optimization);
        } else {
            Optimization optimization;
            optimization = new Optimization(R.mipmap.ic_onekey_safe,
                    R.string.one_key_virus_killing, "", StateItem.State.StateScan);

            protectionGroup.setStateDesc(context.getString(R.string.one_key_virus_killing));
            MessageHandlerUtil
                    .sendMessageToHandler(handler,
                            6,
                            protectionGroup);

            SystemClock.sleep(sleepInterval);
            optimization.setStateDesc(isScanIgnored(preferences) ? context.getString(R.string.one_key_ignored) : context.getString(R.string.safety));
            optimization.setState(StateItem.State.StateComplete);

            safeItems.add(optimization);

            MessageHandlerUtil.sendMessageToHandler(handler,
                    7, optimization);
            array.put("b");
        }
        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                50);

        // The protection group joins optimizations after any alert items added so far.
        protectionGroup.setList(safeItems);
        optimizations.add(protectionGroup);
        // The clean penalty picks the group title here. The same value later decides the trash
        // label and the clean alert below.
        item = getCleanScore(context);

        Optimization cheanup = new Optimization(R.mipmap.ic_onekey_clean,
                item > 0 ? R.string.one_key_scan_system_clean : R.string.one_key_system_clean, "",
                StateItem.State.StateComplete);

        Optimization rubbish = new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_clean_up_the_system, "",
                StateItem.State.StateScan);
        cheanup.setStateDesc(context
                .getString(R.string.one_key_clean_up_the_system));
        MessageHandlerUtil.sendMessageToHandler(handler,
                6, cheanup);

        // Waits for the trash scan, polling every 800 ms. tmp starts at 50, rises by 1 per poll,
        // stops at 90, and each value is sent with code 3. isStartTrashUpdate is set during the
        // wait so scan progress is forwarded.
        long totalJunkLen = 0l;
        int tmp = 50;
        if (mTrashClearSDKHelper != null && !stopped) {
            while (!mTrashClearSDKHelper.isScanFinish() && !stopped) {
                ScoreManager.isStartTrashUpdate = true;
                tmp += 1;
                if (tmp >= 90) tmp = 90;
                SystemClock.sleep(800);
                MessageHandlerUtil
                        .sendMessageToHandler(
                                handler,
                                3,
                                tmp);
                if (stopped) {
                    mTrashClearSDKHelper.cancelScan();
                }
            }
        }

        // resultSummaryInfo is static and set by onAllTaskEnd. It may hold an earlier scan's
        // result, or be null after onDestory or before any scan has ended, which leaves
        // totalJunkLen at 0.
        if (resultSummaryInfo != null) {
            totalJunkLen = resultSummaryInfo.size;
        }

        MessageHandlerUtil
                .sendMessageToHandler(handler,
                        3,
                        90);

        // Pads the total wait. Because tmp is at most 90, progress is at least 1. After a wait
        // loop that ran, the pause is (91 − tmp)·200 ms: 10 polls → tmp 60 → 6,200 ms, while 40 or
        // more polls → 200 ms. If the loop never ran, tmp stays 50 and 400 ms pass.
        int progress = 91 - tmp;

        if (progress <= 0) {
            progress = 0;
        }
        if (progress > 0 && tmp != 50) {
            SystemClock.sleep(progress * 200);
        } else {
            SystemClock.sleep(10 * 40);
        }

        // A positive clean penalty sets a fixed literal label; otherwise the no-rubbish text is
        // used.
        if (item > 0) {
            rubbish.setStateDesc("已扫描");
        } else {
            rubbish.setStateDesc(context
                    .getString(R.string.one_key_no_rubbish));
        }
        rubbish.setState(StateItem.State.StateComplete);
        systemItems.add(rubbish);
        MessageHandlerUtil.sendMessageToHandler(handler,
                7, rubbish);

        cheanup.setList(systemItems);
        optimizations.add(cheanup);

        // The space item joins systemItems after cheanup was given that list. In the low-space
        // case it is not sent to the handler.
        if (getSpaceScore(preferences) > 0) {
            Optimization surplus = new Optimization(R.mipmap.ic_scan_alert_white,
                    R.string.one_key_space_not_enough, context
                    .getString(R.string.one_key_manager_space),
                    StateItem.State.StateAlert);
            surplus.setState(StateItem.State.StateComplete);
            systemItems.add(surplus);
        } else {
            Optimization surplus = new Optimization(R.mipmap.ic_scan_alert_white,
                    R.string.one_key_mobile_space_situation, "",
                    StateItem.State.StateScan);
            surplus.setStateDesc(context.getString(R.string.one_key_remain_space) + StorageUtil.formatSize(context, StorageUtil.getAvailableSDCardStorage()));
            surplus.setState(StateItem.State.StateComplete);
            systemItems.add(surplus);
            array.put("g");
        }

        // A penalty of exactly 4 (last clean over 3 days ago) gets the highlighted three-day item,
        // charged 4. A penalty of 3, 5 or 6 gets the deep-clean item, charged the larger of the
        // penalty and getTrashScore(totalJunkLen). Example: never cleaned (6) with 1.2 GB of junk
        // → max(6, 5) = 6.
        if (item > 0) {
            Optimization optimization = null;
            if (item == 4) {
                optimization = new Optimization(R.mipmap.ic_onekey_clean,
                        R.string.one_key_3day_clear_trash,
                        context.getString(R.string.one_key_deep_clear_trash_info),
                        StateItem.State.StateAlert);
                optimization.setHighlighted(true);
                score -= item;
                optimization.setAddScore(item);
                optimization.setStateDesc("+" + item);
            } else {
                optimization = new Optimization(R.mipmap.ic_onekey_clean,
                        R.string.one_key_deep_clear_trash,
                        context.getString(R.string.one_key_deep_clear_trash_info),
                        StateItem.State.StateAlert);
                int trashScore = getTrashScore(totalJunkLen);

                // Never charges less than the clean penalty itself, so small or missing scan
                // results cannot lower it.
                if (item > trashScore) trashScore = item;
                score -= trashScore;
                optimization.setAddScore(trashScore);
                optimization.setStateDesc("+" + trashScore);
            }
            optimization.setTag("cheanup");
            if (optimization.getAddScore() > 0) {
                // Index 1 keeps the floating-window alert first when there is one; otherwise the
                // clean alert takes index 0.
                if (floatWindowOptimization != null
                        && item > 0)
                    optimizations.add(1,
                            optimization);
                else
                    optimizations.add(0,
                            optimization);

            }
        }

        MessageHandlerUtil.sendMessageToHandler(handler,
                3,
                99);
        // Delivers items to the listener from last to first, so the list's first item arrives
        // last. A stop during delivery returns optimizedScore without sending the count or the
        // final score.
        SystemClock.sleep(1800);
        for (int i = optimizations.size() - 1; i >= 0; i--) {
            Optimization optimization = optimizations.get(i);
            if (stopped) return optimizedScore;
            if (scoreListener != null) scoreListener.updateOptimizationItem(optimization);
        }
        // The item count is sent with code 4 before the score, and the score's color from WiFiUtil
        // follows with code 5.
        int count = optimizations.size();
        MessageHandlerUtil.sendMessageToHandler(handler,
                4, count);

        if (!stopped) SystemClock.sleep(20);
        if (score > 100) score = 100;
        MessageHandlerUtil.sendMessageToHandler(handler,
                1, score);
        MessageHandlerUtil.sendMessageToHandler(handler,
                5, WiFiUtil.getStateColor(context, score));
        // array holds one letter for each check that had no penalty, submitted as a JSON string.
        TrackUtil._TP_OO_SUBMIT_SCORE_LIST(array.toString());
        long costTime = System.currentTimeMillis() - time;
        HarwkinLogUtil.info("Optimization Time=" + (costTime));
        return score;
    }

    /**
     * 获取权限分
     */
    public static int getPermissionsScore(Context context) {
        // Adds one point per failed check: floating window, notification, memory monitor, boot, SD
        // card, call log, contacts and SMS, plus the notification listener on KitKat and later.
        // The result is therefore 0 to 9, or 0 to 8 below KitKat.
        int score = 0;

        AuthGuider mAuthGuider = AuthGuideHelper.getInstance(context).getAuthGuider();

        boolean isAppOpsEnable = PermissionUtil.isFloatWindowEnabled(mAuthGuider, context);
        boolean isStatusBarEnable = PermissionUtil.isNotifyEnable(mAuthGuider, context);
        boolean isMemeryEnable = PermissionUtil.isMemeryMonitorEnable(context);
        boolean isBootEnable = PermissionUtil.isBootEnable(context);
        boolean isSDCardEnable = PermissionUtil.isSDCardEnable(mAuthGuider, context);
        boolean isCallLogEnable = PermissionUtil.isCallEnable(mAuthGuider, context);
        boolean isContactLogEnable = PermissionUtil.isContactsEnable(mAuthGuider, context);
        boolean isMessageLogEnable = PermissionUtil.isSmsEnable(mAuthGuider, context);
        boolean mNLINeedActivate = PermissionUtil.isNotificationListenerEnable(context);

        if (!isAppOpsEnable) score++;
        if (!isStatusBarEnable) score++;
        if (!isMemeryEnable) score++;
        if (!isBootEnable) score++;
        if (!isSDCardEnable) score++;
        if (!isCallLogEnable) score++;
        if (!isContactLogEnable) score++;
        if (!isMessageLogEnable) score++;
        if (!mNLINeedActivate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) score++;

        return score;
    }

    /**
     * setScore receives one point per tick from animateScore; updateOptimizationItem receives the
     * groups and alert items built by doOptimizationBackground.
     */
    public interface OnScoreListener {
        void setScore(int score);

        void updateOptimizationItem(Optimization optimization);
    }

    /**
     * The process scan and clear callbacks do nothing; completion is detected by polling
     * isScanFinished in the runnables and wait loops.
     */
    ICallbackScan2 processScanCallback = new ICallbackScan2() {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgressUpdate(int progress, int max) {
        }

        @Override
        public void onFoundJunk(long size, long fileCount, AppPackageInfo result) {
        }

        @Override
        public void onFinished(int total) {
        }
    };
    ICallbackClear processClearCallback = new ICallbackClear() {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int cur, int total, String label, int size) {
        }

        @Override
        public void onFinished(int size) {
        }
    };

    //垃圾扫描回调
    IClear.ICallbackScan trashScanCallback = new IClear.ICallbackScan() {

        @Override
        public void onStart() {
        }

        // Forwards each scanned package name to OneKeyActivity.mBehaviorSubject, but only when
        // that subject exists and isStartTrashUpdate is set.
        @Override
        public void onProgressUpdate(int progress, int max, String pkg) {
            if (OneKeyActivity.mBehaviorSubject != null && ScoreManager.isStartTrashUpdate) {
                OneKeyActivity.mBehaviorSubject.onNext(pkg);
            }
        }

        @Override
        public void onFoundJunk(long size, long fileCount, TrashInfo result) {
        }

        @Override
        public void onFoundJunk(int position, long size, long count, TrashInfo parent) {
        }

        @Override
        public void onSingleTaskEnd(int arg0, long arg1, long arg2) {

        }

        // Stores the helper's summary in the static resultSummaryInfo for
        // doOptimizationBackground. It also persists the summary's size under ScanTrash, so
        // getCleanScore can use it on later runs.
        @Override
        public void onAllTaskEnd(boolean isSuccess) {
            resultSummaryInfo = mTrashClearSDKHelper.getResultInfo();
            final long totalJunkLen = resultSummaryInfo.size;
            Log.e("size", "ScanTrash#" + totalJunkLen / 1024 / 1024 + "M");
            saveTrashSize(preferences, totalJunkLen);
        }
    };
    //垃圾清理回调
    IClear.ICallbackClear trashClearCallback = new IClear.ICallbackClear() {

        @Override
        public void onStart() {

        }

        @Override
        public void onProgressUpdate(int cur, int total, TrashInfo result) {
        }

        @Override
        public void onFinish(boolean isOver) {

        }
    };
    /**
     * Last trash-scan summary, shared by all instances; written by onAllTaskEnd and cleared by
     * onDestory.
     */
    public static ResultSummaryInfo resultSummaryInfo = null;

    /**
     * Starts a process scan and polls every sleepInterval until it finishes or stopped is set,
     * cancelling on stop. It then logs whether it was stopped and how long it took.
     */
    private class ProcessScanRunnable implements Runnable {
        public void run() {
            long time = System.currentTimeMillis();
            if (mProcessClearHelper != null && !stopped) {
                mProcessClearHelper.scan();
                while (!mProcessClearHelper.isScanFinished() && !stopped) {
                    SystemClock.sleep(sleepInterval);
                    if (stopped)
                        mProcessClearHelper.cancelScan();
                }
                long costTime = System.currentTimeMillis() - time;
                HarwkinLogUtil.info("Process Cancel=" + (stopped));
                HarwkinLogUtil.info("Process Time=" + (costTime));
            }
        }
    }

    /**
     * Same polling for the trash scan. Any exception from the helper calls is caught and ignored,
     * so the thread simply ends.
     */
    private class TrashScanRunnable implements Runnable {
        public void run() {
            long time = System.currentTimeMillis();
            if (mTrashClearSDKHelper != null && !stopped) {
                try {
                    mTrashClearSDKHelper.scan();
                    while (!mTrashClearSDKHelper.isScanFinish() && !stopped) {
                        SystemClock.sleep(sleepInterval);
                        if (stopped)
                            mTrashClearSDKHelper.cancelScan();
                    }
                    long costTime = System.currentTimeMillis() - time;
                    HarwkinLogUtil.info("Trash Cancel=" + (stopped));
                    HarwkinLogUtil.info("Trash Time=" + (costTime));
                } catch (Exception e) {

                }
            }
        }
    }

}
