/*
 * Decides which maintenance suggestions to show the user, and hands them out one at a time. Each
 * check reads stored cleanup sizes and timestamps, installed packages or granted permissions.
 * getRocketStats refills the shared statsQueue only when it is empty: it runs every check in a
 * fixed order and pushes one RocketStats entry for each failed check. Each entry carries a
 * message, a button label and an action key. It then pops a single entry, so entries left over
 * from one refill are served before the checks run again.
 */
package com.nortaria.sjgj.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.model.RocketStats;

import java.util.Date;

import module.base.other.Queue;
import module.base.utils.ApplicationUtil;
import module.base.utils.DateUtil;
import module.base.utils.StorageUtil;

public class RocketStatusManager {

    private Context context;
    private SharedPreferences prefs;
    /**
     * Created with 20; it is filled only by addRocketStats and drained only by getRocketStats.
     */
    private Queue<RocketStats> statsQueue = new Queue<>(20);

    public RocketStatusManager(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Fails in three cases: no cleanup timestamp is stored (0), at least 86,400,000 ms (24 hours)
     * have passed since it, or the stored status equals NEED_CLEAN's ordinal while the stored size
     * exceeds 200 MiB. For example, a timestamp 25 hours old returns false whatever the size,
     * while one an hour old with a 100 MiB NEED_CLEAN size returns true.
     */
    public boolean isRubbishCleanOK() {
        long time = prefs.getLong("need_clean_everyday", 0);
        long currentTime = System.currentTimeMillis() - time;
        long mCleanSize = BaseSPUtils.getLong(context, "need_clean_file_size");
        int mCleanStatus = BaseSPUtils.getInt(context, "clean_status");
        // 200 * 1024 * 1024 is 209,715,200 bytes, which is computed in int without overflow.
        if (time == 0 || currentTime >= 86400000L || (mCleanStatus == WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal() && mCleanSize > 200 * 1024 * 1024)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Only when the com.tencent.mm package is installed does the stored cleanup size matter; it
     * passes while that size is at most WX_MAX_SIZE_ALERT. Without the package the check always
     * passes.
     */
    public boolean isWeChatCleanOK() {
        boolean isInstall = ApplicationUtil.checkApp(context, "com.tencent.mm");
        if (isInstall) {
            long wxCleanfileSize = BaseSPUtils.getLong(context, "key_dc_wx_clean_size");
            return wxCleanfileSize <= AppConstants.WX_MAX_SIZE_ALERT;
        }
        return true;
    }

    /**
     * A stored scan time of 0 counts as passing. Otherwise any gap over 31 days fails, a gap of a
     * day or less passes, and gaps in between pass only while the whole number of days is under 3.
     * For example, 2.9 days gives 2 and passes, while 3.5 days gives 3 and fails. A scan time in
     * the future gives a negative gap and passes.
     */
    public boolean isThreeDaySafeCheckOK() {
        long lastCheckTime = ScoreManager.getScanTime(prefs);
        if (lastCheckTime == 0) {
            return true;
        } else {
            Date date = new Date();
            Date date1 = new Date(lastCheckTime);
            long diff = date.getTime() - date1.getTime();
            if (diff > 1000L * 3600 * 24 * 31 * 12) {
                // 超过一年
                return false;
            } else if (diff > 1000L * 3600 * 24 * 31) {
                // 超过一个月
                return false;
            } else if (diff > 1000L * 3600 * 24) {
                // 超过一天
                return diff / (1000 * 3600 * 24) < 3;
            } else {
                // 1天以内
                return true;
            }
        }
    }

    public boolean isTrafficTurnOn() {
        long trafficAdjustDat = BaseSPUtils.getSmartTrafficAdjustDate(context);
        // Passes when the stored date is negative, or positive and DateUtil.betweenDay of it is
        // under 7. A stored 0 always fails.
        if (trafficAdjustDat < 0 || trafficAdjustDat != 0 && trafficAdjustDat > 0 && DateUtil.betweenDay(trafficAdjustDat) < 7) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isPowerSpeedUpTurnOn() {
        boolean memoryMonitorEnabled = PermissionUtil.isMemeryMonitorEnable(context);
        return memoryMonitorEnabled;
    }

    public boolean isFreeWiFiTurnOn() {
        boolean isInstalled = ApplicationUtil.checkApp(context, "com.snda.wifilocating");
        return isInstalled;
    }

    public boolean isNotificationTurnOn() {
        // Below API 18 the notification listener check is skipped, and the method reports the
        // feature as on.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        boolean autoCancelOpend = PermissionUtil.isNotificationListenerEnable(context);
        return autoCancelOpend;
    }

    /**
     * The checks run in a fixed order: rubbish, com.tencent.mm size, scan age, traffic, speed-up,
     * the com.snda.wifilocating package, then the notification listener. That order is the order
     * the entries are pushed. The sizes and scan time are read again here to build the message
     * text.
     */
    private void addRocketStats() {
        if (!isRubbishCleanOK()) {
            long needCleanFileSize = BaseSPUtils.getLong(context, "need_clean_file_size");
            String needCleanItem;
            // A zero or negative stored size drops the size from the message and falls back to the
            // generic rubbish text.
            if (needCleanFileSize > 0) {
                needCleanItem = String.format(context.getString(R.string.rocket_clean_rubbish_size), StorageUtil.formatSize(context, needCleanFileSize));
            } else {
                needCleanItem = context.getString(R.string.rocket_clean_rubbish);
            }

            RocketStats rocketStats = new RocketStats(needCleanItem, context.getString(R.string.rocket_clean_button), "cheanup");
            statsQueue.push(rocketStats);
        }

        if (!isWeChatCleanOK()) {
            long wxSize = BaseSPUtils.getLong(context, "key_dc_wx_clean_size");
            String needCleanItem = String.format(context.getString(R.string.rocket_clean_wechat_size), StorageUtil.formatSize(context, wxSize));
            RocketStats rocketStats = new RocketStats(needCleanItem, context.getString(R.string.rocket_clean_button), "cheanupwechat");
            statsQueue.push(rocketStats);
        }


        if (!isThreeDaySafeCheckOK()) {
            // The scan time is nonzero here, because a zero scan time makes the check pass.
            long days = DateUtil.betweenDay(ScoreManager.getScanTime(prefs));
            String detemktem = String.format(context.getString(R.string.feature_scan_day), "" + days);
            String item = detemktem + "\n" + context.getString(R.string.rocket_safe_scan);
            RocketStats rocketStats = new RocketStats(item, context.getString(R.string.rocket_scan_button), "protection");
            statsQueue.push(rocketStats);
        }

        if (!isTrafficTurnOn()) {
            RocketStats rocketStats = new RocketStats(context.getString(R.string.rocket_traffic), context.getString(R.string.rocket_traffic_button), "traffic");
            statsQueue.push(rocketStats);
        }

        if (!isPowerSpeedUpTurnOn()) {
            RocketStats rocketStats = new RocketStats(context.getString(R.string.rocket_speed_up), context.getString(R.string.rocket_turn_button), "rocketpermissionsettings");
            statsQueue.push(rocketStats);
        }

        if (!isFreeWiFiTurnOn()) {
            RocketStats rocketStats = new RocketStats(context.getString(R.string.rocket_free_wifi), context.getString(R.string.rocket_turn_button), "freewifi");
            statsQueue.push(rocketStats);
        }

        if (!isNotificationTurnOn()) {
            RocketStats rocketStats = new RocketStats(context.getString(R.string.rocket_notification_clean), context.getString(R.string.rocket_turn_button), "notifycleanpermissionsettings");
            statsQueue.push(rocketStats);
        }


    }

    /**
     * Returns null when the queue was empty and every check passed, so nothing was pushed.
     */
    public RocketStats getRocketStats() {

        if (statsQueue.isEmpty()) {
            addRocketStats();
        }
        if (!statsQueue.isEmpty()) {
            RocketStats stats = statsQueue.pop();
            return stats;
        }
        return null;
    }


}
