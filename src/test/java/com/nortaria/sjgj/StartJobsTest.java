package com.nortaria.sjgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.adapter.FetureAdapter;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.keep.receiver.ScreenReceiver;
import com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.utils.WifiNotifyManager;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.wifi.analytics.WkAnalyticsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** The app starts: directories, account, HubService, screen receiver, and a location fix saved. */
    @Test
    public void appStartsAndSavesLocationFix() {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WiFiHubApplication.sApp);

        assertTrue(new File(DirConstant.PATH_DOWNLOAD_SPLASH).isDirectory());
        assertTrue(new File(DirConstant.DIR_BACK_UP).isDirectory());
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.nortaria.sjgj").length);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HubService.class.getName(), started.getComponent().getClassName());

        boolean screenReceiver = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ScreenReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)
                    && w.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)) {
                screenReceiver = true;
            }
        }
        assertTrue(screenReceiver);

        TencentLocationManager.getInstance(app).reportLocation(fix("Guangdong", "Shenzhen"), 0, "");
        assertEquals("Guangdong", BaseSPUtils.getString(app, "key_address_province", ""));
        assertEquals("Shenzhen", BaseSPUtils.getString(app, "key_address_city", ""));
        assertEquals("22.54", BaseSPUtils.getString(app, "key_gps_lat", ""));
        assertEquals("114.05", BaseSPUtils.getString(app, "key_gps_lng", ""));
    }

    /** A failed fix saves nothing and ends the request: a later fix is not heard. */
    @Test
    public void failedLocationFixSavesNothing() {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        TencentLocationManager manager = TencentLocationManager.getInstance(app);
        manager.reportLocation(null, 404, "no fix");
        manager.reportLocation(fix("Zhejiang", "Hangzhou"), 0, "");
        assertEquals("", BaseSPUtils.getString(app, "key_address_city", ""));
        assertEquals("", BaseSPUtils.getString(app, "key_gps_lat", ""));
    }

    /** The merged RTBRequest (its tail written here) survives a round trip through its bytes. */
    @Test
    public void rtbRequestRoundTrip() throws Exception {
        RTBRequest sent = RTBRequest.newBuilder()
                .setSid("s1").setOs("android").setNetType(RTBRequest.NetType.NT_Wifi)
                .addAdSlots(RTBRequest.AdSlotInfo.newBuilder().setId("cont_49").setReqNum(10))
                .setUser(RTBRequest.UserData.newBuilder().setLatitude(22.54).setLongitude(114.05))
                .addTypeIdList("t1").addTypeIdList("t2").setIsHttps(true).setIsTest(true)
                .build();
        byte[] bytes = sent.toByteArray();
        assertEquals(sent.getSerializedSize(), bytes.length);
        RTBRequest got = RTBRequest.parseFrom(bytes);
        assertEquals("s1", got.getSid());
        assertEquals(RTBRequest.NetType.NT_Wifi, got.getNetType());
        assertEquals("cont_49", got.getAdSlots(0).getId());
        assertEquals(10, got.getAdSlots(0).getReqNum());
        assertEquals(114.05, got.getUser().getLongitude(), 0);
        assertEquals(Arrays.asList("t1", "t2"), got.getTypeIdListList());
        assertTrue(got.getIsHttps());
        assertTrue(got.getIsTest());
    }

    private static TencentLocation fix(final String province, final String city) {
        return new TencentLocation() {
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public double getLatitude() { return 22.54; }
            public double getLongitude() { return 114.05; }
        };
    }

    /** The main notification's tap opens the launcher screen, which shows its feature entries and opens them. */
    @Test
    public void mainScreenOpensFromNotificationWithEntries() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), WiFiHubManagerActivity.class)
                .putExtra("extra_from", 8194);
        WiFiHubManagerActivity screen = Robolectric.buildActivity(WiFiHubManagerActivity.class, tap).setup().get();

        FetureAdapter top = (FetureAdapter) screen.mTopRecyclerView.getAdapter();
        assertEquals(FetureAdapter.TAG_CLEANUP, top.getItem(0).getTag());
        assertEquals(2, screen.mTopRecyclerView.getChildCount());
        FetureAdapter features = (FetureAdapter) screen.mRecyclerView.getAdapter();
        assertEquals(FetureAdapter.TAG_SETTINGS, features.getItem(1).getTag());
        assertEquals(2, screen.mRecyclerView.getChildCount());

        // an entry opens its screen in HubActivity under its tag
        screen.mRecyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HubActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(FetureAdapter.TAG_SETTINGS, opened.getStringExtra(HubActivity.EXTRA_TAG));

        boolean tracked = false;
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            tracked |= "TP_NOTIFY_MAIN_ENTER".equals(e.id);
        }
        assertTrue(tracked);
    }

    /** The ongoing main notification opens the main screen with extra_from 8194. */
    @Test
    public void mainNotificationOpensMainScreen() throws Exception {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        WifiNotifyManager.getInstance(app).showMainNotify();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        for (int i = 0; i < 100 && posted == null; i++) {
            Thread.sleep(50);
            posted = shadowOf(nm).getNotification(4097);
        }
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(WiFiHubManagerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(8194, tap.getIntExtra("extra_from", -1));
    }

    /** The native key library gives no code, the licence check refuses it, and the app goes on. */
    @Test
    public void clearSdkLicenceRefusedAppGoesOn() {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        assertNull(AppConstants.CLEAR_SDK_AUTH_CODE);
        assertNotNull(ClearSDKUtils.sFunctionManager);
        try {
            ClearSDKUtils.getClearModulel(app);
            fail("licence check passed");
        } catch (SecurityException expected) {
        }
        // onCreate went past initClearSdk to the last steps
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.nortaria.sjgj").length);
    }
}
