/*
 * Builds the persistent main notification, whose tappable areas are rl_hip, rl_clean, rl_wifi and
 * the flow text. It also hosts the static theme detection used by the other notification views.
 * init must run first: it computes isDarkTheme, then refreshes every area from BaseSPUtils values
 * and picks the header label from the night-mode settings. Each area gets a PendingIntent that
 * launches an activity in this package by class name, tagged with FROM_NOTIFY.
 */
package com.nortaria.sjgj.base.view.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;

import java.util.LinkedList;

import module.base.R;

public class WifiRemoteViews extends RemoteViews {

    /**
     * Put into every launch intent as the "extra_from" extra to mark that the launch came from
     * this notification.
     */
    public final static int FROM_NOTIFY = 0x2002;
    private Context context;

    private boolean isDarkTheme = false;

    public WifiRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.notify_app_main_no_clear);
        this.context = context;
    }

    public void init() {
        // Must be set before the update calls below, because updateHipStatus and updateCleanStatus
        // pick colors and icons from it. Calling them without init uses the default false, which
        // means the light-theme resources.
        isDarkTheme = isDarkNotificationTheme(context);

        if (!isDarkTheme) {
            setTextColor(R.id.tv_notify_lable, context.getResources().getColor(R.color.neu_333333));
        } else {
            setTextColor(R.id.tv_notify_lable, context.getResources().getColor(R.color.neu_cccccc));
        }

        updateHipStatus();

        updateCleanStatus();

        updateWifiStatus();

        // 从SP获取当前流量监控数据
        long todayUsed = BaseSPUtils.getLong(context, "key_traffic_count");
        long todayPlanLeft = BaseSPUtils.getLong(context, "key_total_traffic_count");

        long todayUsed2 = BaseSPUtils.getLong(context, "key_today_used_count");
        long totalData = BaseSPUtils.getLong(context, "key_total_left_count");

        HarwkinLogUtil.info("trafficCount#" + todayUsed);

        // The arguments are, in order: key_today_used_count; key_total_left_count minus that;
        // key_traffic_count; key_total_traffic_count. So the bar shows key_traffic_count as a
        // percentage of key_total_traffic_count.
        updateFlowMonitorStatus(todayUsed2, totalData - todayUsed2, todayUsed, todayPlanLeft);

        boolean enabledNightMode = BaseSPUtils.getBoolean(context, "is_valid_night_mode");

        // The night-mode label appears only when the stored flag is on and the ringer is silent;
        // if either fails, the normal title is used.
        if (enabledNightMode && LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_SILENT) {
            setTextViewText(R.id.tv_notify_lable, context.getString(R.string.label_main_notify_night_mode));
        } else {
            setTextViewText(R.id.tv_notify_lable, context.getString(R.string.label_main_notify_msg_title));
        }

    }

    private Intent createWifiIntent() {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.ui.TempJumpActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("extra_from", FROM_NOTIFY);
        // Unlike the other three intents, this one also carries extra_type and sets only
        // FLAG_ACTIVITY_NEW_TASK.
        i.putExtra("extra_type", "com.nortaria.sjgj.action.open_wifi");
        return i;
    }

    private Intent createHipIntent() {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.harassintercep.HIPMainActivity");
        i.putExtra("extra_from", FROM_NOTIFY);
        // NEW_TASK is needed to start an activity from a notification. SINGLE_TOP with CLEAR_TOP
        // reuses an existing instance and clears the activities above it instead of stacking a new
        // copy.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    private Intent createCleanIntent() {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.clean.CleanMainActivity");
        i.putExtra("extra_from", FROM_NOTIFY);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return i;
    }

    private Intent createTrafficIntent() {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.traffic.TrafficMainActivity");
        i.putExtra("extra_from", FROM_NOTIFY);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return i;
    }

    public void updateWifiStatus() {
        // The uptime cast to int serves as the request code. Clicks set up at different moments
        // therefore get distinct PendingIntents rather than FLAG_UPDATE_CURRENT rewriting one
        // shared PendingIntent. The other update methods use the same pattern.
        int random = (int) SystemClock.uptimeMillis();

        PendingIntent openFlow = PendingIntent.getActivity(context, random, createWifiIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.rl_wifi, openFlow);
    }

    public void updateHipStatus() {
        int random = (int) SystemClock.uptimeMillis();

        PendingIntent openHip = PendingIntent.getActivity(context, random, createHipIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.rl_hip, openHip);

        int hipCount = BaseSPUtils.getInt(context, "key_hip_count", 0);

        if (!isDarkTheme) {
            setTextColor(R.id.tv_hip_label, context.getResources().getColor(R.color.neu_333333));
        } else {
            setTextColor(R.id.tv_hip_label, context.getResources().getColor(R.color.neu_cccccc));
        }

        // A count of 0 shows the plain icon (the light variant on a dark theme) and hides the
        // count layout. Any other count, for example 7, hides the icon, shows "7" in tv_hip_size
        // and switches the label text.
        if (hipCount == 0) {
            if (!isDarkTheme) {
                setImageViewResource(R.id.iv_notify_hip, R.mipmap.ic_notify_hip);
            } else {
                setImageViewResource(R.id.iv_notify_hip, R.mipmap.ic_notify_hip_light);
            }
            setViewVisibility(R.id.iv_notify_hip, View.VISIBLE);
            setViewVisibility(R.id.ll_hip, View.GONE);
            setTextViewText(R.id.tv_hip_label, "骚扰拦截");

        } else {
            setViewVisibility(R.id.iv_notify_hip, View.GONE);
            setViewVisibility(R.id.ll_hip, View.VISIBLE);

            setTextViewText(R.id.tv_hip_size, String.valueOf(hipCount));
            setTextViewText(R.id.tv_hip_label, "骚扰已拦");
        }
    }

    public void updateCleanStatus() {
        int random = (int) SystemClock.uptimeMillis();

        PendingIntent openClean = PendingIntent.getActivity(context, random, createCleanIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.rl_clean, openClean);

        long needCleanByteSize = BaseSPUtils.getLong(context, "need_clean_file_size", 0L);

        if (!isDarkTheme) {
            setTextColor(R.id.tv_clean_label, context.getResources().getColor(R.color.neu_333333));
        } else {
            setTextColor(R.id.tv_clean_label, context.getResources().getColor(R.color.neu_cccccc));
        }

        // Zero bytes shows the plain icon. Otherwise WifiFormatUtils splits the size into two
        // strings: the first goes to tv_clear_size and the second to tv_clear_unit.
        if (needCleanByteSize == 0) {
            if (!isDarkTheme) {
                setImageViewResource(R.id.iv_notify_clean, R.mipmap.ic_notify_clean);
            } else {
                setImageViewResource(R.id.iv_notify_clean, R.mipmap.ic_notify_clean_light);
            }

            setViewVisibility(R.id.iv_notify_clean, View.VISIBLE);
            setViewVisibility(R.id.ll_clean, View.GONE);
            setTextViewText(R.id.tv_clean_label, "快捷清理");

        } else {
            String[] cleanFileSize = WifiFormatUtils.getFormatSizeSource(needCleanByteSize);

            setViewVisibility(R.id.iv_notify_clean, View.GONE);
            setViewVisibility(R.id.ll_clean, View.VISIBLE);

            setTextViewText(R.id.tv_clear_size, cleanFileSize[0]);
            setTextViewText(R.id.tv_clear_unit, cleanFileSize[1]);

            setTextViewText(R.id.tv_clean_label, "垃圾待清");
        }
    }

    /**
     * The text shows the used and remaining amounts, and the bar shows used as a percentage of
     * remaining. For example, 50 used and 200 remaining gives 25. A remaining amount of 0 or less
     * skips the division and draws the bar at 5.
     */
    public void updateFlowMonitorStatus(long lastFlow, long lastRemain) {
        int random = (int) SystemClock.uptimeMillis();
        PendingIntent openFlow = PendingIntent.getActivity(context, random, createTrafficIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.tv_notify_flow, openFlow);

        HarwkinLogUtil.info(lastFlow + "$" + lastRemain);

        // 更新数据
        String[] usedSingleFlow = WifiFormatUtils.getFormatSizeSourceForTrafficNoDot(lastFlow);
        String[] remainSingleFlow = WifiFormatUtils.getFormatSizeSourceForTrafficNoDot(lastRemain);

        setTextViewText(R.id.tv_notify_flow, String.format("日%s,剩余%s", usedSingleFlow[0] + usedSingleFlow[1], remainSingleFlow[0] + remainSingleFlow[1]));

        if (lastRemain > 0) {
            setProgressBar(R.id.pb_flow, 100, (int) (lastFlow * 100 / lastRemain), false);
        } else {
            setProgressBar(R.id.pb_flow, 100, 5, false);
        }

    }

    /**
     * The text depends on the first two arguments and the bar only on the last two, so the two can
     * describe different quantities.
     */
    public void updateFlowMonitorStatus(long lastUsed, long lastPlanLeft, long todayUsed, long totalTrafficData) {
        int random = (int) SystemClock.uptimeMillis();
        PendingIntent openFlow = PendingIntent.getActivity(context, random, createTrafficIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.tv_notify_flow, openFlow);

        HarwkinLogUtil.info(lastUsed + "$" + lastPlanLeft);

        // 更新数据
        String[] lastUsedFlowStrArr = WifiFormatUtils.getFormatSizeSourceForTrafficNoDot(lastUsed);
        String planLeft = WifiFormatUtils.getFormatTrafficSize(lastPlanLeft);


        String[] totalTrafficDataArr = WifiFormatUtils.getFormatSizeSourceForTrafficNoDot(todayUsed);

        // When plan left is above zero, the text shows used today and the formatted remainder.
        // Otherwise it shows lastUsed and todayUsed as two used amounts.
        if (lastPlanLeft > 0) {
            setTextViewText(R.id.tv_notify_flow, String.format("日%s,剩余%s", lastUsedFlowStrArr[0] + lastUsedFlowStrArr[1], planLeft));
        } else {
            setTextViewText(R.id.tv_notify_flow, String.format("日已用%s,已用%s", lastUsedFlowStrArr[0] + lastUsedFlowStrArr[1], totalTrafficDataArr[0] + totalTrafficDataArr[1]));
        }
        // For example, todayUsed 300 of totalTrafficData 1000 gives 30. A total of 0 or less
        // avoids dividing by zero and draws the bar at 1.
        if (totalTrafficData > 0) {
            setProgressBar(R.id.pb_flow, 100, (int) (todayUsed * 100 / totalTrafficData), false);
        } else {
            setProgressBar(R.id.pb_flow, 100, 1, false);
        }

    }

    /**
     * Detects the text color of a default notification built on this device, starting from black.
     * If the inflated layout contains android.R.id.title, that view's color is returned directly;
     * otherwise findTextColor scans the layout. Exceptions are caught and the value reached so far
     * is returned, so a failure before the scan yields black.
     */
    public static int getNotificationColor(Context context) {
        int notificationColor = Color.BLACK;
        try {
            /* try to find android.R.id.title as the android notification title color */
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // A looper is prepared only when the thread does not already have one.
            Notification notification = new NotificationCompat.Builder(context).build();
            ViewGroup notificationLayout = null;
            int findNotificationColorById = android.R.id.title;

            // When the built notification has no contentView, the layout stays null and
            // findTextColor returns 0, which the similarity check treats as black.
            if (notification.contentView != null) {
                int layoutId = notification.contentView.getLayoutId();
                if (layoutId != 0)
                    notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
                if (notificationLayout != null && notificationLayout.findViewById(findNotificationColorById) != null) {
                    notificationColor = ((TextView) notificationLayout.findViewById(findNotificationColorById)).getCurrentTextColor();
                    return notificationColor;
                }
            }

            /* some notifications contentView has no text color set, try to find color by traversing view */
            notificationColor = findTextColor(notificationLayout);

        } catch (Exception e) {
        }
        return notificationColor;
    }

    /**
     * Walks nested ViewGroups breadth-first, using the list as a queue. Every TextView whose color
     * is not -1 (opaque white as an int) overwrites the result, so the last one visited wins. A
     * null layout or no such TextView returns 0.
     */
    private static int findTextColor(ViewGroup notificationLayout) {
        int color = 0;
        LinkedList<ViewGroup> queue = new LinkedList<ViewGroup>();
        if (notificationLayout != null)
            queue.add(notificationLayout);
        while (queue.size() > 0) {
            ViewGroup group;
            group = queue.getFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup)
                    queue.add((ViewGroup) group.getChildAt(i));
                else if (group.getChildAt(i) instanceof TextView &&
                        ((TextView) group.getChildAt(i)).getCurrentTextColor() != -1)
                    color = ((TextView) group.getChildAt(i)).getCurrentTextColor();
            }
            queue.remove(group);
        }
        return color;
    }

    public static boolean isDarkNotificationTheme(Context context) {
        // Dark means the detected color is far from black. A white title is about 441.7 away,
        // which is over the threshold, so the theme counts as dark. A result of 0 matches black
        // and counts as light.
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    private static boolean isSimilarColor(int color1, int color2) {
        double SIMILARITY_THRESHOLD = 180.0;
        color1 |= 0xFF << 24;
        color2 |= 0xFF << 24;
        int redDiff = Color.red(color1) - Color.red(color2);
        int greenDiff = Color.green(color1) - Color.green(color2);
        int blueDiff = Color.blue(color1) - Color.blue(color2);
        // Euclidean distance over the red, green and blue channels, ranging from 0 for equal
        // colors to about 441.7 for black against white. Anything under 180 counts as similar.
        double distance = Math.sqrt(blueDiff * blueDiff + (redDiff * redDiff + greenDiff * greenDiff));
        return distance < SIMILARITY_THRESHOLD;
    }

}
