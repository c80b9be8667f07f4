/*
 * Runs a draggable floating ball that shows memory usage and decides about once a second whether
 * it is visible, based on the foreground package, the screen state and preference switches. The
 * constructor sets up the managers, inflates and attaches the window, registers a screen receiver
 * and starts a one-second interval. In that interval the doOnNext step reads the foreground
 * package into topActivityInfo, and the main-thread subscriber passes it to top(...), refreshing
 * the memory ring every tenth tick. top(...) shows or hides the ball and feeds the package to
 * handleTopPackage, which may pop a cache-clean dialog, while rocketActive hands control to the
 * RocketManager overlay. onDestroy detaches the window and drops the receiver and the EventBus
 * registration.
 */
package com.nortaria.sjgj.manager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.event.FloatWindowEvent;
import com.nortaria.sjgj.gui.dialog.WifiFloatWindowActivity;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.ui.CircleProgressBar;
import com.nortaria.sjgj.ui.FloatWindow;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.window.CommonWindowManager;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import module.base.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.os.Build.VERSION.SDK_INT;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

/**
 * Acts as the NoLeakHandler callback, the RocketManager status listener and the FloatWindow
 * position listener, so rocket dismissal, drags and drop positions all come back into this one
 * object.
 */
public class FloatWindowManager implements NoLeakHandler.HandlerCallback, RocketManager.RocketStatusListener, FloatWindow.OnFloatWindowPosition {

    /**
     * Static, so shared by every instance: keepStartTime marks the start of the interval that
     * recordKeepTime has not yet added to the stored daily total.
     */
    private static long keepStartTime = 0;
    private static long keepEndTime = 0;

    /**
     * Filled in initViews and read by initFloatWindow for the default position, so initViews must
     * run before initFloatWindow.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private FloatWindow floatWindow;
    private View floatView;
    private int floatHeight;
    private int floatWidth;
    private Context context;
    private ActivityManager taskManager = null;
    private ActivityManager.MemoryInfo memoryInfo;
    private ActivityManager activityManager;
    private SharedPreferences preferences;
    /**
     * Public static handle to the one-second subscription; each new instance overwrites it with
     * its own.
     */
    public static Disposable mHubDisposable;

    private NoLeakHandler noLeakHandler = new NoLeakHandler(this);
    private Handler handler = new Handler();

    /**
     * Injected by ButterKnife.bind in initViews from floatView; it stays null until then.
     */
    @BindView(R.id.circleProgressBar)
    CircleProgressBar mCircleProgressBar;

    /**
     * On the running-tasks path both fields are set; the usage-stats path fills only packageName
     * and leaves topActivityName empty.
     */
    public static class TopActivityInfo {
        public String packageName = "";
        public String topActivityName = "";

        @Override
        public String toString() {
            return "TopActivityInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", topActivityName='" + topActivityName + '\'' +
                    '}';
        }
    }

    /**
     * Written by the interval's doOnNext and read by its subscriber; it is null when a lookup
     * fails, and keeps its old value on ticks where preference_floating_window is off.
     */
    private TopActivityInfo topActivityInfo;

    /**
     * Used only by handleTopPackage to skip repeated ticks with the same foreground package.
     */
    private String lastTopPackage;

    /**
     * Static set of home-screen packages, stored with each key mapped to itself; rebuilt by every
     * new instance in initManagers.
     */
    public static Map<String, String> map;

    private UsageStatsManager usageStatsManager;

    /**
     * Order matters: initManagers creates preferences, activityManager and rocketManager that
     * initViews (through refreshProgress) and initFloatWindow read.
     */
    public FloatWindowManager(Context context) {
        this.context = context;
        initManagers();
        initViews();
        initFloatWindow();
        IntentFilter sfilter = new IntentFilter();
        sfilter.addAction(Intent.ACTION_SCREEN_ON);
        sfilter.addAction(Intent.ACTION_SCREEN_OFF);
        sfilter.addAction(Intent.ACTION_USER_PRESENT);
        // A failed registration is swallowed, which leaves screenOn at its initial true.
        try {
            context.registerReceiver(screenReceiver, sfilter);
        } catch (Exception ex) {
        }

        // 1s
        mHubDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateTopActivityInfo((Long) o);
                    }

                    // Runs before observeOn, so the lookup happens off the main thread. The
                    // preference defaults to true only below Lollipop.
                    public void updateTopActivityInfo(Long time) throws Exception {
                        if (preferences.getBoolean("preference_floating_window", SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                            topActivityInfo = getTopActivity();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        tickTopActivity((Long) o);
                    }

                    // tickCount starts at 0, so the first tick refreshes; it is reset to 0 and
                    // then raised to 1, so the next refresh comes when it is back at 10. That
                    // gives ticks 1, 11, 21 and so on, about every ten seconds.
                    public void tickTopActivity(@NonNull Long aLong) throws Exception {
                        top(topActivityInfo);
                        if (tickCount % 10 == 0) {
                            refreshProgress();
                            tickCount = 0;
                        }
                        tickCount++;
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        logError((Throwable) o);
                    }

                    // In RxJava an error ends the interval, so after this runs no further ticks
                    // arrive.
                    public void logError(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        HarwkinLogUtil.info("Throwable", throwable.getMessage());
                    }
                });
    }

    int tickCount = 0;

    /**
     * Does the lookup synchronously on the caller's thread instead of waiting for the next tick,
     * then applies the same decision as the tick.
     */
    public void top() {
        topActivityInfo = getTopActivity();
        top(topActivityInfo);
    }

    /**
     * The tracking call fires on every call, but the dialog only appears when the stored size
     * reaches AppConstants.WX_MAX_SIZE_ALERT. Each time it appears, the ignore counter goes up by
     * one and its date is set to now, whether or not the user taps the button.
     */
    private void showWxCleanDialog() {
        long cleanSize = BaseSPUtils.getLong(context, "key_dc_wx_clean_size", 0);
        TrackUtil._TP_WC_SHOW_DLG(cleanSize);
        if (cleanSize >= AppConstants.WX_MAX_SIZE_ALERT) {
            DialogUtil.showWxCleanHintDialog(context, WifiFormatUtils.formatTrashSize(cleanSize) + "微信等缓存可清理", "进入清理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavUtils.openWXCleanMainActivity(context);
                    TrackUtil._TP_WC_ENTER("dialog");
                }
            }).show();
            int count = BaseSPUtils.getInt(context, "key_wx_cleaned_ignore_count", 0);
            count++;
            BaseSPUtils.save(context, "key_wx_cleaned_ignore_date", System.currentTimeMillis());
            BaseSPUtils.save(context, "key_wx_cleaned_ignore_count", count);
        }

    }

    /**
     * Checks run in a fixed order: while rocketActive is set the ball is left as it is; when
     * disabled through FloatWindowEvent it is hidden; with the screen off nothing happens. Only
     * otherwise are the preferences and the foreground package consulted.
     */
    public void top(TopActivityInfo activityInfo) {
        boolean packageContains = true;

        if (rocketActive) {
            HarwkinLogUtil.info("isRocket true");
        } else if (!floatWindowEnabled) {
            HarwkinLogUtil.info("isShowFloatingwindowEvent false");
            // 悬浮窗被关闭时，隐藏悬浮窗
            hideFloatWindow();
        } else {
            if (screenOn) {
                boolean isFloatingwindow = preferences.getBoolean("preference_floating_window", SDK_INT < Build.VERSION_CODES.LOLLIPOP);

                // The package is passed on only when the FunctionDebug flag is set and the lookup
                // produced a non-empty name.
                if (FunctionDebug.WX_CLEAN_DIALOG && activityInfo != null) {
                    if (!StringUtil.isEmpty(activityInfo.packageName)) {
                        handleTopPackage(activityInfo.packageName);
                    }
                }

                boolean isAppstatsFloatingwindow;
                // Below Lollipop the app-stats filter is forced on, so there the ball is limited
                // to home packages whenever it is enabled.
                if (SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    isAppstatsFloatingwindow = true;
                } else {
                    isAppstatsFloatingwindow = preferences.getBoolean("app_stats_floating_window", false);
                }
                if (!isFloatingwindow) {
                    // config中悬浮窗功能不可用，隐藏它
                    hideFloatWindow();
                } else {
                    if (isFloatingwindow && isAppstatsFloatingwindow) {
                        // config中悬浮窗允许展示
                        if (activityInfo == null) {
                            // In this branch isAppstatsFloatingwindow is already true, so a failed
                            // lookup hides the ball.
                            if (isAppstatsFloatingwindow) {
                                hideFloatWindow();
                            } else {
                                showFloatWindow();
                            }
                        } else {
                            // For example, with the notification shade pulled down the foreground
                            // is com.android.systemui, which getHomePackages adds to the map, so
                            // the ball stays. Settings is removed from the map, so the ball hides
                            // there.
                            if (activityInfo != null && map != null && !StringUtil.isEmpty(activityInfo.packageName) && map.containsKey(activityInfo.packageName)

                                    ) {
                                // 当前处于在桌面中
                                showFloatWindow();
                            } else {
                                hideFloatWindow();
                            }
                        }
                    } else if (isFloatingwindow && !isAppstatsFloatingwindow) {
                        // With the app-stats filter off, the ball shows over every foreground app.
                        showFloatWindow();
                    }
                }

                // Despite its name, packageContains ends up true when the foreground is outside
                // the home map. It is false when the foreground is a home package or the lookup
                // returned null, and the guide window is removed only in that false case.
                packageContains = activityInfo == null || map == null || StringUtil.isEmpty(activityInfo.packageName) || !map.containsKey(activityInfo.packageName);
                if (activityInfo == null) {
                    packageContains = false;
                }

                if (!packageContains) {
                    GuidePointWindowManager.Companion.removePMGuideWindow();
                }
            }
        }
    }

    /**
     * Tracks how long the com.tencent.mm package stays in front and, once it has been left after
     * at least ten seconds, may show the clean dialog. Its filters run in order, so a package
     * dropped by an earlier filter is not recorded as lastTopPackage.
     */
    private void handleTopPackage(String packageName) {
        // 不处理屏幕未亮或自己的包名
        if (!screenOn || packageName.equals(context.getPackageName())) {
            return;
        }

        // 屏幕状态刚变化时暂不处理，3秒后恢复
        if (receiverFired) {
            // Any screen broadcast pauses processing. For example, with the receiver firing at
            // t=0, calls at t=1000 and t=2500 return, and the call at t=3100 clears the flag but
            // still returns, so processing resumes on the next tick.
            if (System.currentTimeMillis() - receiverTime >= 3000) {
                receiverFired = false;
            }
            return;
        }

        // 相同包的去重
        if (lastTopPackage != null && packageName != null && lastTopPackage.equals(packageName)) {
            return;
        }

        lastTopPackage = packageName;

        // A second lookup through LocalUtils; a match in either name counts for the package checks
        // below.
        String topAppName = LocalUtils.getTopAppName(context);
        HarwkinLogUtil.info("top#" + topAppName + "#" + packageName);
        if (StringUtil.isEmpty(topAppName) && StringUtil.isEmpty(packageName)) {
            return;
        }

        // Returns before wxOpenTime is touched, so switching to this package neither starts nor
        // ends the timer.
        if ("com.tencent.mobileqq".equals(topAppName) || "com.tencent.mobileqq".equals(packageName)) {
            HarwkinLogUtil.info("QQ open detected");
            return;
        }

        // Because of the check against lastTopPackage, this runs when the package comes to the
        // front, not on every tick while it stays there.
        if ("com.tencent.mm".equals(topAppName) || "com.tencent.mm".equals(packageName)) {
            wxOpenTime = System.currentTimeMillis();
            HarwkinLogUtil.info("WX open detected");
        } else {
            // Example: the package came to the front at t=0 and the user switched away at t=12000,
            // so iR is 12000 and the dialog check runs; leaving at t=4000 would only reset the
            // timer. The return on needCheck false skips the reset below, so the next different
            // package checks again.
            long iR = System.currentTimeMillis() - wxOpenTime;
            HarwkinLogUtil.info("iR = " + iR);
            if (wxOpenTime > 0 && iR >= 10000) {
                boolean needCheck = LocalUtils.isNeedCheckWxClean(context);
                if (!needCheck) {
                    HarwkinLogUtil.info("WX clean no need to pop");
                    return;
                }
                showWxCleanDialog();
            }
            wxOpenTime = 0;
        }
    }

    /**
     * usageStatsManager stays null below Lollipop, which makes getUsageStatsTopActivity return
     * null there. Registering with EventBus here makes eventBus(...) live from construction on.
     */
    private void initManagers() {
        rocketManager = new RocketManager(context);
        rocketManager.setRocketStatusListener(this);

        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }

        EventBus.getDefault().register(this);
        map = getHomePackages();

        taskManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Starts true because no broadcast has arrived yet; only the receiver and the rocket-dismiss
     * callbacks change it.
     */
    private boolean screenOn = true;
    private boolean receiverFired = false;

    private long receiverTime = 0;
    /**
     * USER_PRESENT counts as screen on. Every one of the three actions also arms the three-second
     * pause in handleTopPackage.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn = true;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenOn = true;
            }
            receiverFired = true;
            receiverTime = System.currentTimeMillis();

            HarwkinLogUtil.info("onReceive#" + screenOn);
        }
    };

    /**
     * The clean status is recomputed before each show so the ring's mode matches the stored clean
     * state.
     */
    private void showFloatWindow() {
        updateCleanStatus();
        floatWindow.show();
        // top(...) calls show or hide on most ticks, so recordKeepTime runs about once a second
        // whether or not visibility changed.
        recordKeepTime();
    }

    private void hideFloatWindow() {
        floatWindow.hide();
        recordKeepTime();
    }

    /**
     * Both dismissal callbacks do the same thing: end rocket mode, assume the screen is on and
     * bring the ball back.
     */
    @Override
    public void onRocketDismiss() {
        rocketActive = false;
        screenOn = true;
        showFloatWindow();
    }

    @Override
    public void onRocketDismissKeepPositiong() {
        rocketActive = false;
        screenOn = true;
        showFloatWindow();
    }

    @Override
    public boolean isUpRocket() {
        // Reports false when no RocketManager exists.
        return rocketManager != null ? rocketManager.isUpRocket() : false;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message code 8193 removes the clean window; any other what value is ignored.
        switch (msg.what) {
            case 8193:
                CommonWindowManager.Companion.removeCleanWindow();
                break;
        }
    }

    /**
     * Collects the package of every activity that answers the HOME intent, keyed to itself. It
     * then always adds com.android.systemui and android, and removes com.android.settings even if
     * it registers as a home screen.
     */
    private Map getHomePackages() {
        Map map = new HashMap();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> launcherList = context.getPackageManager().queryIntentActivities(homeIntent, 0);
        if (launcherList != null) {
            for (ResolveInfo resolveInfo : launcherList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!map.containsKey(packageName)) {
                    map.put(packageName, packageName);
                }
            }
        }
        map.put("com.android.systemui", "com.android.systemui");
        map.put("android", "android");
        map.remove("com.android.settings");
        return map;
    }

    private long wxOpenTime = 0;

    /**
     * Queries the last 60 seconds of usage and returns the package with the largest lastTimeUsed.
     * For entries at 100, 300 and 300 the index stays at the first 300, because ties do not
     * replace it. It returns null with no manager, on an error, or on an empty list.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private TopActivityInfo getUsageStatsTopActivity() {
        TopActivityInfo topActivityInfo = null;
        int lastResumedActivityIndex = 0;
        if (usageStatsManager != null) {
            final long end = System.currentTimeMillis();
            final long start = end - 1000 * 60;
            List<UsageStats> usageStatsList = null;
            try {
                usageStatsList = usageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_BEST, start, end);
            } catch (OutOfMemoryError outOfMemoryError) {
                // An OutOfMemoryError only requests a collection and falls through to the null
                // result.
                System.gc();
                usageStatsList = null;
            } catch (Throwable e) {

            }

            if (usageStatsList != null && !usageStatsList.isEmpty()) {
                topActivityInfo = new TopActivityInfo();

                for (int j = 0; j < usageStatsList.size(); ++j) {
                    if (usageStatsList.get(j).getLastTimeUsed() > usageStatsList.get(lastResumedActivityIndex).getLastTimeUsed()) {
                        lastResumedActivityIndex = j;
                    }
                }

                String packageName = usageStatsList.get(lastResumedActivityIndex).getPackageName();
                topActivityInfo.packageName = packageName;
            }
        }
        return topActivityInfo;
    }

    /**
     * The usage-stats path is taken only on Lollipop and later when the PermissionUtil check
     * passes; everything else falls back to the running-tasks lookup.
     */
    private TopActivityInfo getTopActivity() {
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP && PermissionUtil.isMemeryMonitorEnable(context)) {
            return getUsageStatsTopActivity();
        }

        return getRunningTaskTopActivity();

    }

    /**
     * Requests at most two tasks and reads the first, the most recent one. An empty list makes
     * get(0) throw, which the catch turns into null.
     */
    private TopActivityInfo getRunningTaskTopActivity() {
        try {
            TopActivityInfo topActivityInfo = new TopActivityInfo();
            List<ActivityManager.RunningTaskInfo> tasks = taskManager.getRunningTasks(2);

            if (tasks == null || tasks.size() > 2) {
                return null;
            }

            final ActivityManager.RunningTaskInfo currentTask = tasks.get(0);
            topActivityInfo.packageName = currentTask.topActivity.getPackageName();
            topActivityInfo.topActivityName = currentTask.topActivity.getClassName();
            return topActivityInfo;

        } catch (Exception e) {
        }

        return null;
    }

    // 悬浮窗窗口是否允许展示
    private boolean floatWindowEnabled = true;

    /**
     * Delivered on the main thread. The flag keeps later ticks hiding the ball after a close
     * event; other action strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(FloatWindowEvent event) {
        if ("com.nortaria.sjgj.floatwindow.open.action".equals(event.action)) {
            floatWindowEnabled = true;
            showFloatWindow();
        } else if ("com.nortaria.sjgj.floatwindow.close.action".equals(event.action)) {
            floatWindowEnabled = false;
            hideFloatWindow();
        }
    }

    /**
     * Unregistering throws if the receiver was never registered, so that failure is swallowed.
     */
    public void onDestroy() {
        floatWindow.detach();
        try {
            context.unregisterReceiver(screenReceiver);
        } catch (Exception ex) {

        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * refreshProgress needs activityManager and memoryInfo from initManagers. The dimension values
     * are truncated to whole pixels.
     */
    private void initViews() {
        floatView = View.inflate(context, R.layout.floatwindowview, null);
        ButterKnife.bind(this, floatView);

        mCircleProgressBar.setMax(100);
        refreshProgress();

        floatHeight = (int) context.getResources().getDimension(R.dimen.float_window_height);
        floatWidth = (int) context.getResources().getDimension(R.dimen.float_window_width);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Status mode true means cleaning is due, and it makes a click open the clean screen. It is
     * off after a clean within 24 hours or when clean_status is not NEED_CLEAN. For example, a
     * last clean 30 hours ago with status NEED_CLEAN, or no recorded clean (0), falls through to
     * the ProcessClearHelper check.
     */
    private void updateCleanStatus() {
        long lastCleanTime = preferences.getLong("need_clean_everyday", 0);
        int cleanStatus = BaseSPUtils.getInt(context, "clean_status");
        long milis = System.currentTimeMillis() - lastCleanTime;
        if (lastCleanTime != 0 && (milis < 24 * 3600 * 1000 || cleanStatus != WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal())) {
            mCircleProgressBar.setStatusMode(false);
        } else {
            if (ProcessClearHelper.isJustClear(context)) {
                mCircleProgressBar.setStatusMode(false);
            } else {
                mCircleProgressBar.setStatusMode(true);
            }
        }
    }

    /**
     * A stored -1 counts as no saved position. The default centres the ball horizontally one third
     * of the way down: for a width of 1080 and a ball width of 150, x is 540 - 75 = 465; for a
     * height of 1920, y is 640. The keep-time interval starts once the window is attached.
     */
    private FloatWindow initFloatWindow() {
        floatWindow = new FloatWindow(context);
        floatWindow.setOnFloatWindowPosition(this);
        int posX = preferences.getInt("floatx", -1);
        int posY = preferences.getInt("floaty", -1);

        posX = posX == -1 ? (screenWidth / 2 - floatWidth / 2) : posX;
        posY = posY == -1 ? screenHeight / 3 : posY;

        floatWindow.init(floatView)
                .setLayoutParams(posX, posY, floatWidth, floatHeight, floatWindow.getType(),
                        FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL | FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT, Gravity.TOP)
                .attach();
        initKeepTime();

        floatWindow.setOnFloatWindowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ball is hidden on every click; while the rocket is active nothing else
                // happens.
                floatWindow.hide();
                if (!rocketActive) {
                    // 当isStatusMode为false时，说明当数据正常，点击圆球，进行另一个页面
                    if (mCircleProgressBar.isStatusMode()) {
                        CleanMainActivity.openCleanFromFloatingWindow(context);
                    } else {
                        onCleanClick();
                    }
                    TrackUtil._TP_FW_CLEAN_CLICK();
                }
            }
        });
        floatWindow.setOnFloatWindowLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                showRocketWindow();
                return true;
            }
        });

        return floatWindow;
    }

    /**
     * Adds time to the stored total only once at least five minutes have passed since
     * keepStartTime, in whole minutes. For example, 7.5 minutes adds 7, and the leftover 30
     * seconds is dropped because the start is reset. On a new date it instead reports the stored
     * total with the new date, resets the total to 0 and does not add the current step.
     */
    private void recordKeepTime() {
        keepEndTime = System.currentTimeMillis();
        long keepStep = keepEndTime - keepStartTime;
        if (keepStep < 5 * 60 * 1000) {// <5min continue
            return;
        }
        long cacheSaveTime = preferences.getLong("flowwinkeeptime", 0);
        String reportDate = DateUtil.getDateStrByShort(System.currentTimeMillis());
        String lastTimeDate = preferences.getString("flowwinkeepdate", reportDate);
        SharedPreferences.Editor editor = preferences.edit();
        if (!StringUtil.isEmpty(reportDate) && !StringUtil.isEmpty(lastTimeDate) && !reportDate.equals(lastTimeDate)) {
            keepStartTime = System.currentTimeMillis();
            keepEndTime = System.currentTimeMillis();
            editor.putLong("flowwinkeeptime", 0);
            editor.putString("flowwinkeepdate", reportDate);
            TrackUtil._Track_FloatWindowKeepTime(reportDate, cacheSaveTime);
        } else {
            keepStartTime = System.currentTimeMillis();
            keepEndTime = System.currentTimeMillis();
            editor.putLong("flowwinkeeptime", cacheSaveTime + keepStep / (60 * 1000));
            editor.putString("flowwinkeepdate", reportDate);
        }
        editor.commit();
    }

    /**
     * Starts a fresh interval, and seeds the total and the date only when flowwinkeeptime has
     * never been stored (-1 sentinel).
     */
    private void initKeepTime() {
        keepStartTime = System.currentTimeMillis();
        keepEndTime = System.currentTimeMillis();
        if (preferences.getLong("flowwinkeeptime", -1) == -1) {
            long cacheSaveTime = 0;
            String reportDate = DateUtil.getDateStrByShort(System.currentTimeMillis());
            String lastTimeDate = preferences.getString("flowwinkeepdate", reportDate);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("flowwinkeeptime", cacheSaveTime);
            editor.putString("flowwinkeepdate", reportDate);
            editor.commit();
        }
    }

    /**
     * The drag values are ignored; any update just makes sure the rocket window is up.
     */
    @Override
    public void updateRocket(int ty, int y2, int distance, boolean delay) {
        showRocketWindow();
    }

    private RocketManager rocketManager;
    /**
     * Set by showRocketWindow and cleared only by the two dismissal callbacks; while it is true
     * top(...) leaves the ball alone.
     */
    private boolean rocketActive = false;

    private void showRocketWindow() {
        // The show is skipped when the rocket is already visible, but rocketActive is set either
        // way.
        if (rocketManager != null && !rocketManager.isShowing()) {
            floatWindow.hide();
            rocketManager.show();
        }
        rocketActive = true;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Forwards the ball's touch stream so RocketManager can follow the drag.
        if (null != rocketManager) {
            rocketManager.onTouchEvent(event);
        }
    }

    private void onCleanClick() {
        mCircleProgressBar.setBackgroundColor(ContextCompat.getColor(context, R.color.progress_color_90));
        openRocketActivity();
    }

    private void openRocketActivity() {
        HarwkinLogUtil.info("showFloatWindow");
        WifiFloatWindowActivity.openRocketWindow(context);
    }

    /**
     * From Jelly Bean on the result is the used share. For example, total 4000 and available 1000
     * give (3000 / 4000) * 100 = 75. Below that it is the available-over-total ratio from
     * LocalUtils. The int cast truncates.
     */
    private int getMemoryUsagePercent() {
        int percent = 0;

        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 高版本
            activityManager.getMemoryInfo(memoryInfo);
            percent = (int) ((memoryInfo.totalMem - memoryInfo.availMem) / (float) memoryInfo.totalMem * 100);
        } else {// 低版本
            percent = (int) (((float) LocalUtils.getAvaillMem()) / LocalUtils.getTotalMem() * 100);
        }

        return percent;
    }

    private void refreshProgress() {
        int value = getMemoryUsagePercent();
        // The bar's maximum is set to 100 in initViews, matching the percent scale.
        mCircleProgressBar.setProgress(value);
    }

    /**
     * Saved with commit, so initFloatWindow restores this spot the next time a manager is created.
     */
    @Override
    public void onPosition(int x, int y) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("floatx", x);
        editor.putInt("floaty", y);
        editor.commit();
    }

}
