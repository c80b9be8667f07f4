/*
 * Posts and cancels the app's status-bar notifications through one shared instance from
 * getInstance. The constructor registers a low-importance channel on API 26+ and picks the small
 * icon, and every builder afterwards uses that channel. The main entry, download progress, clean
 * entry, traffic, link and download-finished notices each use a fixed id, so posting again
 * replaces them and the clear methods cancel by that id. The plain common notices use ids taken
 * from the clock instead. The main and progress notices are built on a new thread after a timer,
 * while the rest run on the caller's thread. Custom layouts live in fields and are updated in
 * place between posts.
 */
package com.nortaria.sjgj.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.view.notify.DownloadFinishRemoteViews;
import com.nortaria.sjgj.base.view.notify.DownloadingRemoteViews;
import com.nortaria.sjgj.base.view.notify.NotifyCleanRemoteViews;
import com.nortaria.sjgj.base.view.notify.WifiRemoteViews;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.download.model.DownloadState;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import module.base.R;
import module.base.utils.StringUtil;

public class WifiNotifyManager {

    // API 26+ shows no notification without a channel
    static final String CHANNEL_ID = "wifihub";

    /**
     * Lazily created by getInstance. It keeps the Context passed on the first call, and later
     * arguments are ignored.
     */
    private static WifiNotifyManager instance;
    private Context context;
    /**
     * Layout views are created on first use and reused, so each post updates the same view
     * objects.
     */
    private WifiRemoteViews wifiViews;
    private DownloadingRemoteViews downloadingViews;
    private NotifyCleanRemoteViews cleanViews;
    DownloadFinishRemoteViews downloadFinishViews;
    private NotificationManagerCompat notificationManager;
    /**
     * Built on the first post and re-posted as the same object afterwards.
     */
    Notification cleanNotification;
    Notification downloadFinishNotification;
    /**
     * Resolved in the constructor. It stays 0 if the lookup throws.
     */
    private int notifyIcon = 0;

    WifiNotifyManager(Context ctx) {
        this.context = ctx;
        this.notificationManager = NotificationManagerCompat.from(this.context);
        // Registered here, before any builder uses CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.notify_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        try {
            // Prefers the dedicated notification logo and falls back to the application icon when
            // the drawable resolves to null.
            if (ContextCompat.getDrawable(context, R.mipmap.ic_logo_notify) != null) {
                notifyIcon = R.mipmap.ic_logo_notify;
            } else {
                notifyIcon = context.getApplicationInfo().icon;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked locking, so concurrent first calls build just one instance.
     */
    public static WifiNotifyManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (WifiNotifyManager.class) {
                if (instance == null) {
                    instance = new WifiNotifyManager(ctx);
                }
            }
        }
        return instance;
    }

    public void showMainNotify() {
        boolean onOff = BaseSPUtils.getBoolean(context, "notificaiton_switch", true);
        boolean isUpdating = BaseSPUtils.getBoolean(context, "force_update", false);
        // Skips posting when the user switch is off (it defaults to on) or while a forced update
        // is flagged.
        if (!onOff || isUpdating) {
            return;
        }
        if (!FunctionDebug.NOTIFICATION_SHOW) {
            return;
        }

        // Runs the build on a new thread after a 200-microsecond timer. Errors reach the empty
        // error consumer, and failures inside the tick are swallowed.
        Observable.timer(200, TimeUnit.MICROSECONDS)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        handleTick(aLong);
                    }

                    // The timer's tick value is not used.
                    public void handleTick(@NonNull Long progress) throws Exception {
                        try {
                            // The views are created lazily on this worker thread and
                            // re-initialised on every post. Until the first tick has run,
                            // getMainNotifyView returns null.
                            if (wifiViews == null) {
                                wifiViews = new WifiRemoteViews(context);
                            }
                            wifiViews.init();

                            // Truncating the uptime to int gives a request code that usually
                            // differs from call to call, so each post gets its own PendingIntent.
                            int requestCode = (int) SystemClock.uptimeMillis();
                            Builder builder = new Builder(context, CHANNEL_ID);
                            // This is 0 if the icon lookup in the constructor threw.
                            builder.setSmallIcon(notifyIcon);
                            builder.setContent(wifiViews);
                            builder.setAutoCancel(false);
                            // Ongoing and not auto-cancelled, so tapping or swiping does not
                            // remove it; of these methods only clearAllNotify cancels it.
                            builder.setOngoing(true);
                            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, createWifiHubIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
                            Notification notification = builder.build();

                            if (notification != null && notificationManager != null) {
                                HarwkinLogUtil.info("---------------------showMainNotify");
                                // The fixed id 4097 makes each call replace the previous main
                                // notification.
                                notificationManager.notify(4097, notification);
                            }
                        } catch (OutOfMemoryError e) {
                        } catch (Throwable e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Errors from the timer stream are dropped here.
                    public void handleError(@NonNull Throwable error) throws Exception {
                    }
                });
    }

    public WifiRemoteViews getMainNotifyView() {
        // Returns the shared view or null, filled in on the worker thread of showMainNotify.
        return this.wifiViews;
    }

    private Intent createWifiHubIntent() {
        Intent notifyIntent = new Intent();
        notifyIntent.setClassName(context.getPackageName(), "com.nortaria.sjgj.WiFiHubManagerActivity");
        notifyIntent.putExtra("extra_from", 8194);
        // Combined with NEW_TASK, CLEAR_TASK clears any existing task of the activity before it
        // starts.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return notifyIntent;

    }

    private Intent createDownloadIntent() {
        Intent notifyIntent = new Intent();
        notifyIntent.setClassName(context.getPackageName(), "com.nortaria.sjgj.download.DownloadActivity");
        notifyIntent.putExtra("extra_from", 8194);
        // Adds SINGLE_TOP to the same task-clearing flags used for the main entry.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return notifyIntent;

    }

    public void sendNotificationCleanNotify() {
        // Unlike the main entry, this builds and posts on the caller's thread.
        if (this.cleanViews == null) {
            this.cleanViews = new NotifyCleanRemoteViews(context);
        }

        try {
            // Refreshes the count shown in the shared view before posting.
            this.cleanViews.updateNotifyNum();
            int requestCode = (int) SystemClock.uptimeMillis();
            Builder builder = new Builder(context, CHANNEL_ID);
            // Uses its own small icon rather than notifyIcon.
            builder.setSmallIcon(R.mipmap.ic_notify_common_small);
            builder.setContent(this.cleanViews);
            builder.setAutoCancel(false);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, createNotificationCleanIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            // Only the first call builds. Later calls re-post that first Notification object, so
            // the builder and content intent set up on those calls go unused.
            if (cleanNotification == null) {
                cleanNotification = builder.build();
            }
            cleanNotification.flags = 32;
            if (cleanNotification != null && notificationManager != null) {
                HarwkinLogUtil.info("=======================================sendNotificationCleanNotify========================");
                notificationManager.notify(4101, cleanNotification);
            }
        } catch (OutOfMemoryError e1) {
            // On an OutOfMemoryError it requests a collection and prints the error. Other
            // throwables are printed, and the post is dropped.
            System.gc();
            e1.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private Intent createNotificationCleanIntent() {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Targets the fixed package name instead of context.getPackageName().
        i.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.ui.settings.NotificationCleanListActivity"));

        return i;
    }

    public void sendDownloadNotify(final String appName, final DownloadState state, final int progress) {

        // A finished or idle download only cancels the progress notification, and nothing is
        // posted.
        if ((state == DownloadState.FINISHED || state == DownloadState.NONE)) {
            clearDownloadNotify();
            return;
        }

        Observable.timer(200, TimeUnit.MICROSECONDS)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        handleTick(aLong);
                    }

                    // appName, state and progress come from the enclosing call's final parameters,
                    // not from the tick.
                    public void handleTick(@NonNull Long progress1) throws Exception {
                        try {
                            if (downloadingViews == null) {
                                downloadingViews = new DownloadingRemoteViews(context);
                            }

                            // STARTED updates the progress value, and any other state is shown as
                            // that state instead.
                            if (state == DownloadState.STARTED) {
                                downloadingViews.updateProgress(progress);
                            } else {
                                downloadingViews.updateState(state);
                            }

                            downloadingViews.updateAppName(appName);

                            int requestCode = (int) SystemClock.uptimeMillis();
                            Builder builder = new Builder(context, CHANNEL_ID);
                            builder.setSmallIcon(notifyIcon);
                            builder.setContent(downloadingViews);
                            // Auto-cancel makes a tap remove it. Id 4099 lets later calls replace
                            // it and lets clearDownloadNotify cancel it.
                            builder.setAutoCancel(true);
                            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, createDownloadIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
                            Notification notification = builder.build();

                            if (notification != null && notificationManager != null) {
                                notificationManager.notify(4099, notification);
                            }
                        } catch (OutOfMemoryError e1) {
                        } catch (Throwable e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(@NonNull Throwable error) throws Exception {
                    }
                });
    }

    public void clearDownloadNotify() {
        if (notificationManager != null) {
            // Also reached from sendDownloadNotify when the state is FINISHED or NONE.
            notificationManager.cancel(4099);
        }
    }

    public void sendCommonNotify(String packageName, String text, String ticker) {
        try {
            // The switch defaults to on. Any Exception thrown while building or posting is
            // swallowed.
            boolean onOff = BaseSPUtils.getBoolean(context, "notificaiton_switch", true);

            if (onOff) {
                HarwkinLogUtil.info("************************sendCommonNotify#" + packageName + "#" + text);
                Builder builder = new Builder(context, CHANNEL_ID);
                builder.setSmallIcon(R.mipmap.ic_logo_notify);
                // Title, text and ticker are each set only when StringUtil.isEmpty reports them
                // non-empty.
                if (!StringUtil.isEmpty(packageName)) {
                    builder.setContentTitle(packageName);
                }

                if (!StringUtil.isEmpty(text)) {
                    builder.setContentText(text);
                }

                if (!StringUtil.isEmpty(ticker)) {
                    builder.setTicker(ticker);
                }
                // There is no content intent, so a tap only dismisses it.
                builder.setAutoCancel(true);
                Notification notification = builder.build();

                if (notification != null && notificationManager != null) {
                    // The id is the wall-clock milliseconds cut to int, so calls in different
                    // milliseconds post separate notifications instead of replacing each other.
                    notificationManager.notify((int) System.currentTimeMillis(), notification);
                }
            }
        } catch (Exception e) {
        }
    }

    public void sendLinkNotify(String packageName, String text, String ticker, String linkUrl) {
        // Unlike the other senders, this one posts without reading the notification switch.
        HarwkinLogUtil.info("************************sendLinkNotify#" + packageName + "#" + text);
        Builder builder = new Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_logo_notify);
        if (!StringUtil.isEmpty(packageName)) {
            builder.setContentTitle(packageName);
        }

        if (!StringUtil.isEmpty(text)) {
            builder.setContentText(text);
        }

        if (!StringUtil.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        builder.setAutoCancel(true);

        // Request code 0 with FLAG_UPDATE_CURRENT means a PendingIntent matching an earlier one is
        // updated rather than created anew.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, createBrowserIntent(linkUrl), PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();

        if (notification != null && notificationManager != null) {
            // The fixed id 4102 makes each link notice replace the previous one.
            notificationManager.notify(4102, notification);
        }
    }

    private Intent createBrowserIntent(String linkUrl) {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.gui.BrowserActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The link reaches BrowserActivity as the intent data.
        i.setData(Uri.parse(linkUrl));
        return i;
    }

    public void sendCommonNotifyWithJump(String packageName, String text, String ticker, String linkUrl, PendingIntent targetIntent) {
        boolean onOff = BaseSPUtils.getBoolean(context, "notificaiton_switch", true);

        if (onOff) {
            HarwkinLogUtil.info("************************sendCommonNotifyWithJump#" + packageName + "#" + text);
            Builder builder = new Builder(context, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_logo_notify);
            if (!StringUtil.isEmpty(packageName)) {
                builder.setContentTitle(packageName);
            }

            if (!StringUtil.isEmpty(text)) {
                builder.setContentText(text);
            }

            if (!StringUtil.isEmpty(ticker)) {
                builder.setTicker(ticker);
            }

            // A null targetIntent leaves no content intent, so a tap only dismisses it.
            if (targetIntent != null) {
                builder.setContentIntent(targetIntent);
            }
            builder.setAutoCancel(true);
            Notification notification = builder.build();

            if (notification != null && notificationManager != null) {
                // Uses a clock-based id, the same as sendCommonNotify.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        }
    }

    public void sendTrafficCommonNotify(String packageName, String text, String ticker) {
        boolean onOff = BaseSPUtils.getBoolean(context, "notificaiton_switch", true);

        if (onOff) {
            HarwkinLogUtil.info("************************sendTrafficCommonNotify#" + packageName + "#" + text);
            // The request code is the wall-clock milliseconds cut to int.
            int requestCode = (int) System.currentTimeMillis();
            Builder builder = new Builder(context, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_notify_traffic_small);
            // The large icon is decoded from resources again on every call.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_notify_traffic));
            if (!StringUtil.isEmpty(packageName)) {
                builder.setContentTitle(packageName);
            }

            if (!StringUtil.isEmpty(text)) {
                builder.setContentText(text);
            }

            if (!StringUtil.isEmpty(ticker)) {
                builder.setTicker(ticker);
            }
            builder.setAutoCancel(true);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, createTrafficIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();

            if (notification != null && notificationManager != null) {
                // The fixed id 4100 makes each traffic notice replace the previous one.
                notificationManager.notify(4100, notification);
            }
        }
    }

    private Intent createTrafficIntent() {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.nortaria.sjgj.traffic.TrafficMainActivity");
        // CLEAR_TOP brings an existing TrafficMainActivity to the front and removes activities
        // above it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * Uses the same build-once pattern as the clean notification. The first Notification is kept
     * in downloadFinishNotification and re-posted under id 4103.
     */
    public void sendDownloadFinishNotify() {
        if (downloadFinishViews == null) {
            downloadFinishViews = new DownloadFinishRemoteViews(context);
        }

        try {
            // Refreshes the count in the shared view, which is the one part a re-post picks up.
            downloadFinishViews.updateNotifyNum();
            int requestCode = (int) SystemClock.uptimeMillis();
            Builder builder = new Builder(context, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_logo_notify);
            builder.setContent(downloadFinishViews);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, createDownloadFinishIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setAutoCancel(true);

            if (downloadFinishNotification == null) {
                downloadFinishNotification = builder.build();
            }

            if (downloadFinishNotification != null && notificationManager != null) {
                HarwkinLogUtil.info("=======================================sendDownloadFinishNotify========================");
                notificationManager.notify(4103, downloadFinishNotification);
            }
        } catch (OutOfMemoryError e1) {
            System.gc();
            e1.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Intent createDownloadFinishIntent() {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Targets the fixed package name instead of context.getPackageName().
        i.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.download.DownloadActivity"));

        return i;
    }

    public void clearDownloadFinishNotify() {
        // Cancels the notice posted by sendDownloadFinishNotify.
        notificationManager.cancel(4103);
    }

    public void clearAllNotify() {
        if (notificationManager != null) {
            // Cancels every notification this app has posted, including the ongoing main entry.
            notificationManager.cancelAll();
        }
    }

    public void clearNotificationCleanNotify() {
        if (notificationManager != null) {
            notificationManager.cancel(4101);
        }
    }

    /**
     * Posts a sample notice with a fixed title, text and ticker, whose isEmpty checks always pass,
     * and a large icon decoded from a cached file. If the internal class cannot be found,
     * Class.forName throws, and that exception reaches the caller.
     */
    public void sendTestNotify() throws Exception {
        Builder builder = new Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_clear_white);
        if (!StringUtil.isEmpty("1")) {
            builder.setContentTitle("1");
        }

        if (!StringUtil.isEmpty("2")) {
            builder.setContentText("2");
        }

        if (!StringUtil.isEmpty("3")) {
            builder.setTicker("3");
        }
        builder.setAutoCancel(true);
        Notification noti = builder.build();

        // decodeFile yields null when the file cannot be decoded, and that null becomes the large
        // icon.
        Bitmap bmp = BitmapFactory.decodeFile(DirConstant.DIR_ICON_APP_CACHE + "com.snda.wifilocating.jpg");
        noti.largeIcon = bmp;
        try {
            // Any failure here, such as a null contentView, is printed and ignored.
            noti.contentView.setImageViewBitmap(android.R.id.icon, bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hide the system right icon views looked up via the internal R class
        Class<?> cls = Class.forName("com.android.internal.R$id");
        RemoteViews rv = noti.contentView;
        // Each field lookup has its own try, so an id that is missing only skips that one view.
        if (rv != null && cls != null) {
            try {
                Field field = cls.getField("right_icon");
                field.setAccessible(true);
                rv.setInt(field.getInt(null), "setVisibility", 8);
            } catch (Throwable e) {
            }

            try {
                Field field = cls.getField("right_icon_area");
                field.setAccessible(true);
                rv.setInt(field.getInt(null), "setVisibility", 8);
            } catch (Throwable e) {
            }

            // On API 15 and below, the standard icon view is hidden as well.
            if (Build.VERSION.SDK_INT <= 15) {
                try {
                    rv.setInt(android.R.id.icon, "setVisibility", 8);
                } catch (Throwable e) {
                }
            }
        }

        if (noti != null && notificationManager != null) {
            // Uses a clock-based id, so each test post adds a new notification.
            notificationManager.notify((int) System.currentTimeMillis(), noti);
        }

    }
}
