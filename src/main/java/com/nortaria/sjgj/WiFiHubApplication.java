/*
 * Sets up the app process. onCreate stores the instance in sApp for getContext. Only in the main
 * process does it go further: it turns off the AppDebug flags and starts each SDK in a fixed
 * order, creates working directories and starts HubService. It also registers a sync account and a
 * screen-state receiver and asks for one location fix. The location listener and startLocation
 * share locationManager. The listener saves province, city and coordinates through BaseSPUtils and
 * then unregisters itself, and a city stored this way makes later launches skip the request.
 */
package com.nortaria.sjgj;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import cn.melvalia.security.live.LiveSdk;

import com.elbebex.push.Push;
import com.elbebex.push.PushOption;
import com.elbebex.sdk.build.Builder;
import com.elbebex.sdk.openapi.BuildInfo;
import com.elbebex.sdk.openapi.WkAPIFactory;
import com.elbebex.sdk.upgrade.openapi.AppRegInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.keep.receiver.ScreenReceiver;
import com.nortaria.sjgj.keep.service.WorkService;
import com.nortaria.sjgj.lsn.AppForeground;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.util.JNIUtil;
import com.nortaria.sjgj.utils.ConfigManager;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;
import com.qihoo.cleandroid.sdk.i.plugins.IApkScanProcess;
import com.qihoo.cleandroid.sdk.i.plugins.IUpdateEx;
import com.qihoo.cleandroid.sdk.plugins.ApkScanProcessImpl;
import com.qihoo.cleandroid.sdk.update.UpdateImpl;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo360.nettraffic.manager.AdjustManager;
import com.qihoo360.plugin.clear.Entry;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;
import com.wifi.analytics.WkAnalyticsAgent;
import com.wifi.analytics.WkAnalyticsConfig;

/**
 * Application subclass whose base setup and sApp assignment run in every process of the app.
 */
public class WiFiHubApplication extends BaseApplication {

    /**
     * Public static handle on the Application instance, assigned in every process, not only the
     * main one.
     */
    public static WiFiHubApplication sApp;

    /**
     * Account type and provider authority used by addAccount both to look up or create the account
     * and to enable sync; syncInterval is the period passed to addPeriodicSync.
     */
    static String accountType = "com.nortaria.sjgj";
    static String providerAuthority = "com.nortaria.sjgj.provider";
    static long syncInterval = 3600;

    /**
     * Cache for the IUpdateEx plugin handed to the clear SDK; stays null until the SDK first asks
     * for that interface.
     */
    private IUpdateEx updater;

    /**
     * Assigned only in startLocation, before updates are requested; the listener below
     * dereferences it to unregister itself.
     */
    TencentLocationManager locationManager;
    /**
     * Anonymous listener kept in a field so the same instance given to requestLocationUpdates can
     * be removed again inside onLocationChanged.
     */
    TencentLocationListener locationListener = new TencentLocationListener() {

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Zero is success; on failure the non-zero error code itself is passed to the tracker,
            // in place of the fixed event codes used on the success path.
            if (error == 0) {
                // 定位成功
                HarwkinLogUtil.info("~~~~~~~~~~~~~~~~~~~~~~~~~~onLocationChanged#ok");
                if (tencentLocation != null) {
                    TrackUtil._Track_TP_GET_LOCATION_DEBUG(8000, null);
                    // Province and city are saved only when non-empty, so a value stored earlier
                    // survives a fix that lacks it; the stored city is what later makes
                    // startLocation skip its request.
                    if (!StringUtil.isEmpty(tencentLocation.getProvince())) {
                        TrackUtil._Track_TP_GET_LOCATION_DEBUG(8001, tencentLocation.getProvince());
                        BaseSPUtils.save(getApplicationContext(), "key_address_province", tencentLocation.getProvince());
                    }
                    if (!StringUtil.isEmpty(tencentLocation.getCity())) {
                        TrackUtil._Track_TP_GET_LOCATION_DEBUG(8002, tencentLocation.getCity());
                        HarwkinLogUtil.info("~~~~~~~~~~~~~~~~~~~~~~~~~~onLocationChanged#" + tencentLocation.getCity());
                        BaseSPUtils.save(getApplicationContext(), "key_address_city", tencentLocation.getCity());
                    }

                    // Latitude and longitude are saved as decimal strings on every non-null fix,
                    // even when province and city were empty.
                    BaseSPUtils.save(getApplicationContext(), "key_gps_lat", String.valueOf(tencentLocation.getLatitude()));
                    BaseSPUtils.save(getApplicationContext(), "key_gps_lng", String.valueOf(tencentLocation.getLongitude()));
                } else {
                    TrackUtil._Track_TP_GET_LOCATION_DEBUG(8003, null);
                }

            } else {
                // 定位失败, 可以根据error和reason判断出失败原因，error错误码含义参见TencentLocation
                TrackUtil._Track_TP_GET_LOCATION_DEBUG(error, null);
                HarwkinLogUtil.info("~~~~~~~~~~~~~~~~~~~~~~~~~~onLocationChanged#failed");
            }

            // Placed after both branches so the listener unregisters after its first callback,
            // whatever the result.
            locationManager.removeUpdates(locationListener);
        }
    };

    /**
     * Returns the instance stored by onCreate; null if called before the Application's onCreate
     * has run.
     */
    public static Context getContext() {
        return sApp;
    }

    /**
     * Wall-clock milliseconds at main-process startup; stays 0 in other processes because it is
     * set only inside the main-process branch.
     */
    public static long startTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        sApp = this;
        // Everything below runs only in the main process; other processes get only the base-class
        // setup and sApp.
        if (LocalUtils.isMainProcess(this)) {
            startTime = System.currentTimeMillis();

            // The flags are forced off before any SDK setup, because initLiveSdk, initCleanSdk,
            // initUpgradeSdk, initWkAnalytics, initWkApi and initUmengAnalytics read
            // AppDebug.DEBUG_LOG to configure logging.
            AppDebug.THIRD_ENV_DEBUG = false;
            AppDebug.TIME_LIMIT_DEBUG = false;
            AppDebug.ENV_DEBUG = false;
            AppDebug.NET_DEBUG = false;
            AppDebug.DEBUG_LOG = false;

            LocalUtils.initSwitchConfig(getApplicationContext());// 开关

            // The new instance is not kept; only constructing it matters here.
            new JNIUtil();
            ConfigManager.getInstance().refreshSwitch(getApplicationContext());

            // setPackage makes this an explicit broadcast limited to this app, so only its own
            // receivers for that action get it.
            sendBroadcast(new Intent("wifihub.intent.action.TRAFFIC_STATISTICS_RECEIVER").setPackage(getPackageName()));

            initLiveSdk();

            initClearSdk();

            initCleanSdk();

            // block SDK: its licence check, then its provider tables and call engine
            try {
                QHSDKContext.init(this, AppConstants.HIP_SDK_AUTH_CODE);
            } catch (SecurityException e) {
            }

            initWkAnalytics(this);

            initWkApi();

            initUmengAnalytics();

            initAdjustManager();

            initUpgradeSdk();

            createDirectories();

            initShortcutOrientation();

            initPush(getContext());

            WorkService.sShouldStopService = false;

            // Failures to start HubService are swallowed, so account, receiver, location and
            // foreground setup still run.
            try {
                startService(new Intent(this, HubService.class));
            } catch (SecurityException e) {

            } catch (Exception e) {

            }
            addAccount();

            registerScreenReceiver();

            reserved();

            startLocation();

            AppForeground.init(this);

        }
    }

    private void startLocation() {

        // A city is stored by the listener after an earlier successful fix, and while one is
        // present no request is made; a stored province or coordinates alone do not count.
        String cityStr = BaseSPUtils.getString(getApplicationContext(), "key_address_city", "");
        if (!StringUtil.isEmpty(cityStr)) {
            HarwkinLogUtil.info("Do not need get location");
            return;
        }

        // Assigned before requestLocationUpdates so the listener has a manager to remove itself
        // from when its callback fires.
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowGPS(true);
        request.setAllowCache(true);
        // Interval and the other settings matter only until the first update, since the listener
        // unregisters after one callback.
        request.setInterval(3000);
        request.setRequestLevel(3);
        int error = locationManager.requestLocationUpdates(request, locationListener);
        if (error != 0) {
            // 请求定位失败
            TrackUtil._Track_TP_GET_LOCATION_DEBUG(error, null);
            HarwkinLogUtil.info("~~~~~~~~~~~~~~~~~~~~~~~~~~Location failed: error=" + error);
        }
    }

    private void initLiveSdk() {
        // Debug logging is set before init so the SDK starts with the flag already forced off in
        // onCreate.
        LiveSdk.setDebugLog(AppDebug.DEBUG_LOG);
        LiveSdk.init(this, AppConstants.APPID, LocalUtils.getChannel(getContext()));
    }

    private void initPush(Context context) {
        // A missing introshow preference counts as true, so push starts only after some code has
        // stored false under that key.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("introshow", true)) {
            HarwkinLogUtil.info("initWKPushSDK#mainProcess");
            PushOption options = new PushOption();
            options.setAesiv(AppConstants.AES_IV);
            options.setAeskey(AppConstants.AES_KEY);
            options.setMd5key(AppConstants.MD5);
            options.setAppId(AppConstants.APPID);
            // The same channel string is used for both the channel and the original channel id.
            options.setChannel(LocalUtils.getChannel(context));
            options.setOrigChanId(LocalUtils.getChannel(context));
            Push.start(context, options);

            TrackUtil._TP_PUSH_SDK_OPEN();
        }
    }

    private void initCleanSdk() {
        // 微信
        if (FunctionDebug.WX_CLEAN) {
            // Both calls are skipped unless FunctionDebug.WX_CLEAN is set; they use the same auth
            // code as initClearSdk.
            CleanWXSDK.init(null, AppConstants.CLEAR_SDK_AUTH_CODE, AppDebug.DEBUG_LOG);
            PritaNia.setAuthorCode(AppConstants.CLEAR_SDK_AUTH_CODE);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initShortcutOrientation() {
        // The default 1 also covers the unset case: a stored 1 or no value leads to saving a
        // random position from getSCRandomDefaultPos, and any other stored value is kept. For
        // example, a first launch reads 1 and saves, say, 3; later launches read 3 and leave it;
        // if the draw itself returned 1, the next launch would draw again.
        int shortcutOrientation = BaseSPUtils.getInt(getApplicationContext(),
                "shortcut_oritation", 1);
        if (shortcutOrientation == 1) {
            int posSeed = LocalUtils.getSCRandomDefaultPos();
            BaseSPUtils.save(getApplicationContext(),
                    "shortcut_oritation", posSeed);
        }
    }

    private void initUpgradeSdk() {
        if (FunctionDebug.UPGRADE_SDK) {
            // Registration carries the same app id, AES key, IV and MD5 key that push and the
            // analytics agent receive.
            AppRegInfo info = new AppRegInfo();
            info.mAppId = AppConstants.APPID;
            info.mAESKey = AppConstants.AES_KEY;
            info.mAESIV = AppConstants.AES_IV;
            info.mMD5Key = AppConstants.MD5;
            info.mChannelID = LocalUtils.getChannel(getApplicationContext());

            UpgradeApi.init(this, info);

            Builder.setDebuggable(false);// 关闭测试用的URL
            Builder.setLogEnable(AppDebug.DEBUG_LOG);// 日志功能，根据debug模式设置
        }
    }

    private void registerScreenReceiver() {
        // register broadcast receiver
        ScreenReceiver screenReceiver = new ScreenReceiver();
        // Screen on and off broadcasts reach only receivers registered at runtime, so this filter
        // is registered in code.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);// 开屏
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);// 解锁
        // Registered on the Application, so it outlives any activity; the receiver instance is not
        // stored in a field.
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here because it must happen before onCreate and before any class
        // in a secondary dex is loaded.
        MultiDex.install(this);
    }

    private void reserved() {
    }

    public void addAccount() {
        try {
            AccountManager am = (AccountManager) getSystemService(ACCOUNT_SERVICE);
            //查找存在的account
            Account[] accounts = am.getAccountsByType(accountType);

            Account account;
            //如果account已经存在，则不再新建account
            if (accounts.length > 0) {
                // An existing account is reused; addAccountExplicitly then returns false because
                // the account already exists, so the sync settings below are applied only when the
                // account is first created.
                account = accounts[0];
            } else {
                //第一个参数为显示的账号名；第二个参数账号类型
                account = new Account(getString(R.string.app_name), accountType);
            }
            if (am.addAccountExplicitly(account, null, null)) {
                //执行成功，设置账号同步属性
                // 启用provider的自动同步功能
                ContentResolver.setIsSyncable(account, providerAuthority, 1);
                // 设置同步周期
                ContentResolver.setSyncAutomatically(account, providerAuthority, true);

                //设置provider的同步周期 3600s = 1h
                ContentResolver.addPeriodicSync(
                        account,
                        providerAuthority,
                        Bundle.EMPTY,
                        syncInterval);
            }
        } catch (SecurityException e) {
            // user disabled authenticator via settings
        } catch (Throwable e) {
            // unexpected error
        }
    }

    private void initUmengAnalytics() {
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(mContext, AppConstants.UMENG_APP_KEY,
                LocalUtils.getChannel(mContext), MobclickAgent.EScenarioType.E_UM_NORMAL, true);
        // Automatic activity duration tracking is turned off before startWithConfigure, and debug
        // mode follows AppDebug.DEBUG_LOG.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.setDebugMode(AppDebug.DEBUG_LOG);
    }

    private void initAdjustManager() {
        // getInstance is called only to create the manager with the context; the returned object
        // is not kept.
        AdjustManager.getInstance(mContext);
        AdjustManager.setExtPathForSo("");
    }

    private void createDirectories() {
        FileUtil.mkdirs(DirConstant.DIR_WORK);
        FileUtil.mkdirs(DirConstant.DIR_UPDATE_APP);
        FileUtil.mkdirs(DirConstant.DIR_BACK_UP);
        FileUtil.mkdirs(DirConstant.DIR_ICON_APP_CACHE);
        FileUtil.mkdirs(DirConstant.PATH_DOWNLOAD_MANAGER);
        FileUtil.mkdirs(DirConstant.PATH_DOWNLOAD_SPLASH);
    }

    /**
     * 初始化360清理sdk
     */
    private void initClearSdk() {
        try {
            // Registers the auth code and a function manager that the clear SDK queries by
            // interface; it matches on the class name string and returns null for any interface it
            // does not handle.
            ClearSDKUtils.setClearSDKEnv(AppConstants.CLEAR_SDK_AUTH_CODE,
                    new IFunctionManager() {
                        @Override
                        public Object query(Class cla) {
                            String id = cla.getName();
                            if (id.equals(IApkScanProcess.class.getName())) { // IApkScanProcess
                                // A new scanner is built on every IApkScanProcess query, whereas
                                // the updater is built once and reused.
                                return new ApkScanProcessImpl(mContext);
                            } else if (id.equals(IUpdateEx.class.getName())) { // 升级插件
                                // Created and initialized on the first IUpdateEx query only; later
                                // queries get the same object.
                                if (updater == null) {
                                    updater = new UpdateImpl(mContext);
                                    updater.init();
                                }
                                return updater;
                            } else {
                                return null;
                            }
                        }
                    });
            // Reads the function manager and auth code from ClearSDKUtils' static fields rather
            // than from the values passed above.
            ClearSDKUtils.setClearModule(mContext, Entry.getModule(mContext, ClearSDKUtils.sFunctionManager, ClearSDKUtils.sSDKAuthorizationCode));
            // Any throw in this block skips the remaining clear-module steps; it is swallowed so
            // onCreate continues with the next SDK.
            ClearSDKUtils.getClearModulel(mContext).setOption("delete_all", "1");

        } catch (Throwable e) {
        }
    }

    private void initWkAnalytics(Application application) {
        // The constructor already receives the app id and keys; the fields are set again, and the
        // channel id is set only through its field.
        WkAnalyticsConfig config = new WkAnalyticsConfig(this, AppConstants.APPID,
                AppConstants.AES_KEY, AppConstants.AES_IV, AppConstants.MD5);
        config.mAppId = AppConstants.APPID;
        config.mChannelId = LocalUtils.getChannel(application);
        config.mAESKey = AppConstants.AES_KEY;
        config.mAESIV = AppConstants.AES_IV;
        config.mMD5Key = AppConstants.MD5;
        WkAnalyticsAgent.startWithConfigure(config);
        // After start, activity duration tracking is turned off, debug mode follows DEBUG_LOG and
        // this agent is told to catch uncaught exceptions.
        WkAnalyticsAgent.openActivityDurationTrack(false);
        WkAnalyticsAgent.setDebugMode(AppDebug.DEBUG_LOG);
        WkAnalyticsAgent.setCatchUncaughtExceptions(true);
    }

    private void initWkApi() {
        // Skipped entirely unless FunctionDebug.OBTAIN_MP is set; logging is configured before
        // init.
        if (FunctionDebug.OBTAIN_MP) {
            BuildInfo.setLogEnable(AppDebug.DEBUG_LOG);
            WkAPIFactory.init(this, AppConstants.APPID, LocalUtils.getChannel(getApplicationContext()));
        }
    }
}
