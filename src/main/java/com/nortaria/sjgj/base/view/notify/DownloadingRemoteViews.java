/*
 * Drives the notification for an app being downloaded. The constructor records once whether the
 * system notification theme is dark. After that, calls switch the layout between two modes:
 * updateProgress shows the progress bar and percentage, while updateState hides them and shows a
 * status line with the current time. updateAppName sets the title and applies text colors chosen
 * from the theme recorded at construction.
 */
package com.nortaria.sjgj.base.view.notify;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.permission.rom.RomUtils;

import module.base.R;

public class DownloadingRemoteViews extends RemoteViews {

    private Context context;
    private boolean isDarkTheme = false;

    public DownloadingRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.notify_app_downloading);
        this.context = context;

        this.context = context;

        // Detected only here, so a theme change after construction is not picked up by this
        // instance.
        isDarkTheme = WifiRemoteViews.isDarkNotificationTheme(context);

    }

    public void updateProgress(int progress) {
        setViewVisibility(R.id.rl_pb, View.VISIBLE);
        setViewVisibility(R.id.tv_notify_downloading_state, View.GONE);
        setViewVisibility(R.id.tv_notify_downloading_state_date, View.GONE);
        // The bar's maximum is fixed at 100, so progress is expected as a percentage. For example,
        // 42 draws the bar at 42 and sets the text to "42%".
        setProgressBar(R.id.pb_downloading, 100, progress, false);

        setTextViewText(R.id.tv_notify_downloading_percent, String.valueOf(progress) + "%");

    }

    // 更新下载状态
    public void updateState(DownloadState state) {
        setViewVisibility(R.id.rl_pb, View.GONE);
        setViewVisibility(R.id.tv_notify_downloading_state, View.VISIBLE);
        setViewVisibility(R.id.tv_notify_downloading_state_date, View.VISIBLE);

        String stateString = "";
        // WAITING gets the waiting string, and ERROR and STOPPED share the stop string. Any other
        // state leaves the text empty but still shows the time.
        switch (state) {
            case WAITING:
                stateString = context.getResources().getString(R.string.status_download_waiting);
                break;

            case ERROR:
            case STOPPED:
                stateString = context.getResources().getString(R.string.notify_download_stop);
                break;
            default:
                break;
        }

        setTextViewText(R.id.tv_notify_downloading_state, stateString);
        setTextViewText(R.id.tv_notify_downloading_state_date, DateUtil.getDisplayDate(System.currentTimeMillis(), "HH:mm"));
    }

    // 更新应用名称
    public void updateAppName(String appName) {
        if (RomUtils.isNeedDisplayNotifyBlank()) {
            setViewVisibility(R.id.v_blank, View.VISIBLE);
        } else {
            setViewVisibility(R.id.v_blank, View.GONE);
        }

        setTextViewText(R.id.tv_notify_update_title, appName);

        // A light theme uses the darker grey resources and a dark theme the lighter ones, so the
        // text contrasts with the notification background.
        if (!isDarkTheme) {
            setTextColor(R.id.tv_notify_update_title, context.getResources().getColor(R.color.neu_333333));
            setTextColor(R.id.tv_notify_downloading_state, context.getResources().getColor(R.color.neu_666666));
            setTextColor(R.id.tv_notify_downloading_percent, context.getResources().getColor(R.color.neu_333333));
        } else {
            setTextColor(R.id.tv_notify_update_title, context.getResources().getColor(R.color.neu_cccccc));
            setTextColor(R.id.tv_notify_downloading_state, context.getResources().getColor(R.color.neu_999999));
            setTextColor(R.id.tv_notify_downloading_percent, context.getResources().getColor(R.color.neu_cccccc));
        }
    }
}
