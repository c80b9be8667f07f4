/*
 * Each broadcast refreshes today's mobile byte count from TrafficStatisticsDAO and converts the
 * three stored MB figures to bytes under their own keys. The main notification is then redrawn
 * from these values.
 */
package com.nortaria.sjgj.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.traffic.db.TrafficStatisticsDAO;
import com.nortaria.sjgj.utils.WifiNotifyManager;

/**
 * Takes the app's traffic statistics broadcast and keeps today's mobile bytes under
 * "key_today_used_count", which the traffic screen and the main notification take off what is left,
 * and the traffic screen's left, used and total figures (kept in MB) in bytes for the notification.
 */
public class TrafficStatisticsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This read also records the counters into today's row, so every broadcast advances the
        // day total.
        BaseSPUtils.save(context, "key_today_used_count",
                TrafficStatisticsDAO.getTodayTrafficStatisticsCount(context));
        BaseSPUtils.save(context, "key_total_left_count", bytes(BaseSPUtils.getLeftTraffic(context)));
        BaseSPUtils.save(context, "key_traffic_count", bytes(BaseSPUtils.getUsedTraffic(context)));
        BaseSPUtils.save(context, "key_total_traffic_count", bytes(BaseSPUtils.getTotalTraffic(context)));
        WifiNotifyManager.getInstance(context.getApplicationContext()).showMainNotify();
    }

    /** A figure in MB as bytes; 0 while none is stored. */
    private static long bytes(String mb) {
        try {
            // For example, "2.5" gives 2.5 × 1024 × 1024 = 2621440 bytes; a null or unparsable
            // string throws and lands in the catch.
            return (long) (Float.parseFloat(mb) * 1024 * 1024);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
