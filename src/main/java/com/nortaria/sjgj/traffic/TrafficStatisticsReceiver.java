package com.nortaria.sjgj.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.traffic.db.TrafficStatisticsDAO;

/**
 * Takes the app's traffic statistics broadcast and keeps today's mobile bytes under
 * "key_today_used_count", which the traffic screen and the main notification take off what is left.
 */
public class TrafficStatisticsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseSPUtils.save(context, "key_today_used_count",
                TrafficStatisticsDAO.getTodayTrafficStatisticsCount(context));
    }
}
