/*
 * Each posted notification is checked against the clean switch, its clearability and the chosen
 * package set. A passing one is copied into a NotifyInfo, filed by package and cancelled from the
 * status bar. The app's clean notification is then refreshed and a NotificationUpdatedEvent is
 * posted for any screen that shows the list.
 */
package com.nortaria.sjgj.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.event.NotificationUpdatedEvent;
import com.nortaria.sjgj.model.NotifyInfo;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification listener behind the notification clean: while its switch is on, a clearable
 * notification of an app the user chose is removed from the status bar and kept in
 * BaseApplication's store, which the notification clean list and its notification show.
 */
public class NotificationCleanService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        // All three must hold: the switch is on, the notification is clearable and its package was
        // chosen; ongoing notifications fail isClearable and are left alone.
        if (!BaseSPUtils.isNotifyCleanOn(this) || !sbn.isClearable()
                || !BaseSPUtils.getNotifyCleanApps(this).contains(pkg)) {
            return;
        }
        Notification notification = sbn.getNotification();
        NotifyInfo info = new NotifyInfo();
        info.pkgName = pkg;
        // Title or text may be absent from the extras, and the matching field then stays null
        // rather than holding a string.
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        info.title = title == null ? null : title.toString();
        info.content = text == null ? null : text.toString();
        info.date = sbn.getPostTime();
        info.contentIntent = notification.contentIntent;

        // Lists are keyed by package and created on first use, so a second notification from the
        // same app joins the first one's list.
        List<NotifyInfo> list = BaseApplication.getNotifyList().get(pkg);
        if (list == null) {
            list = new ArrayList<>();
            BaseApplication.getNotifyList().put(pkg, list);
        }
        list.add(info);
        // Cancelled only after its data has been stored.
        cancelNotification(sbn.getKey());

        WifiNotifyManager.getInstance(this).sendNotificationCleanNotify();
        EventBus.getDefault().post(new NotificationUpdatedEvent());
    }
}
