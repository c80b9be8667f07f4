/*
 * Checks the app's start-up work and main flows under Robolectric: what Application.onCreate sets
 * up, how Tencent location fixes are saved, an RTBRequest byte round trip, the main screen's
 * entries and their targets, and the path from the guide to push to the message centre. The
 * database outlives a test, so the push test clears it before and after. Push starts are counted
 * as a difference, so events logged earlier do not matter.
 */
package com.nortaria.sjgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.elbebex.push.Push;
import com.nortaria.sjgj.adapter.FetureAdapter;
import com.nortaria.sjgj.appmanagement.AMUninstallActivity;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.clean.wx.CleanWXMainActivity;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.harassintercep.HIPMainActivity;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.keep.receiver.ScreenReceiver;
import com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.ui.FreeWifiDownloadActivity;
import com.nortaria.sjgj.ui.guide.GuideActivity;
import com.nortaria.sjgj.ui.settings.NotificationCleanActivity;
import com.nortaria.sjgj.ui.settings.PushMessageActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.wifi.analytics.WkAnalyticsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** The app starts: directories, account, HubService, screen receiver, and a location fix saved. */
    @Test
    public void appStartsAndSavesLocationFix() {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        // Application.onCreate has already run by now and recorded the instance in sApp.
        assertSame(app, WiFiHubApplication.sApp);

        // Start-up must have created the splash and backup folders.
        assertTrue(new File(DirConstant.PATH_DOWNLOAD_SPLASH).isDirectory());
        assertTrue(new File(DirConstant.DIR_BACK_UP).isDirectory());
        // Start-up must leave exactly one account of the package's own type.
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.nortaria.sjgj").length);

        // Takes the first service started since launch, which must be HubService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HubService.class.getName(), started.getComponent().getClassName());

        boolean screenReceiver = false;
        // Only a ScreenReceiver whose filter holds both screen-on and user-present counts; one
        // with just one of those actions does not.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ScreenReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)
                    && w.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)) {
                screenReceiver = true;
            }
        }
        assertTrue(screenReceiver);

        // Error code 0 with a fix is the success path; the saved values are read back through
        // BaseSPUtils.
        TencentLocationManager.getInstance(app).reportLocation(fix("Guangdong", "Shenzhen"), 0, "");
        assertEquals("Guangdong", BaseSPUtils.getString(app, "key_address_province", ""));
        assertEquals("Shenzhen", BaseSPUtils.getString(app, "key_address_city", ""));
        // The fix's doubles are stored as strings, so 22.54 reads back as "22.54".
        assertEquals("22.54", BaseSPUtils.getString(app, "key_gps_lat", ""));
        assertEquals("114.05", BaseSPUtils.getString(app, "key_gps_lng", ""));
    }

    /** A failed fix saves nothing and ends the request: a later fix is not heard. */
    @Test
    public void failedLocationFixSavesNothing() {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        TencentLocationManager manager = TencentLocationManager.getInstance(app);
        // A null fix with error 404 comes first; the valid fix after it must change nothing.
        manager.reportLocation(null, 404, "no fix");
        manager.reportLocation(fix("Zhejiang", "Hangzhou"), 0, "");
        // The "" default means the key was never written.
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
        // getSerializedSize must agree with the bytes that toByteArray produced.
        assertEquals(sent.getSerializedSize(), bytes.length);
        RTBRequest got = RTBRequest.parseFrom(bytes);
        assertEquals("s1", got.getSid());
        assertEquals(RTBRequest.NetType.NT_Wifi, got.getNetType());
        assertEquals("cont_49", got.getAdSlots(0).getId());
        assertEquals(10, got.getAdSlots(0).getReqNum());
        // Delta 0 demands the exact double back.
        assertEquals(114.05, got.getUser().getLongitude(), 0);
        // Repeated strings keep their order.
        assertEquals(Arrays.asList("t1", "t2"), got.getTypeIdListList());
        assertTrue(got.getIsHttps());
        assertTrue(got.getIsTest());
    }

    private static TencentLocation fix(final String province, final String city) {
        // Latitude and longitude are fixed whatever the province and city, so any saved
        // coordinates are 22.54 and 114.05.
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
        Application app = RuntimeEnvironment.getApplication();
        // past the guide, as a returning user is
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introshow", false).commit();
        Intent tap = new Intent(app, WiFiHubManagerActivity.class).putExtra("extra_from", 8194);
        // With introshow false the guide is not expected, and setup takes the screen to resumed
        // before the lists are read.
        WiFiHubManagerActivity screen = Robolectric.buildActivity(WiFiHubManagerActivity.class, tap).setup().get();

        FetureAdapter top = (FetureAdapter) screen.mTopRecyclerView.getAdapter();
        assertEquals(FetureAdapter.TAG_CLEANUP, top.getItem(0).getTag());
        // Child counts are the rows actually laid out: seven in the top list and two in the main
        // one.
        assertEquals(7, screen.mTopRecyclerView.getChildCount());
        FetureAdapter features = (FetureAdapter) screen.mRecyclerView.getAdapter();
        assertEquals(FetureAdapter.TAG_SETTINGS, features.getItem(1).getTag());
        assertEquals(2, screen.mRecyclerView.getChildCount());

        // an entry opens its screen in HubActivity under its tag
        screen.mRecyclerView.getChildAt(1).performClick();
        // Child 1 is the settings row, item 1 of features, so its tag goes to HubActivity.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HubActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(FetureAdapter.TAG_SETTINGS, opened.getStringExtra(HubActivity.EXTRA_TAG));

        // the entries NavUtils opens
        String[] screens = {CleanWXMainActivity.class.getName(), HIPMainActivity.class.getName(),
                AMUninstallActivity.class.getName(), NotificationCleanActivity.class.getName(),
                FreeWifiDownloadActivity.class.getName()};
        // Top entries 2 to 6 are paired in order with these five screens, and each click must
        // start the matching one.
        for (int i = 0; i < screens.length; i++) {
            screen.mTopRecyclerView.getChildAt(2 + i).performClick();
            // The entry's tag is the failure message, naming which entry opened the wrong screen.
            assertEquals(top.getItem(2 + i).getTag(), screens[i],
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        boolean tracked = false;
        // Opening from the notification must have logged TP_NOTIFY_MAIN_ENTER among all recorded
        // events.
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            tracked |= "TP_NOTIFY_MAIN_ENTER".equals(e.id);
        }
        assertTrue(tracked);
    }

    /**
     * Counts TP_PUSH_SDK_OPEN events among everything WkAnalyticsAgent has recorded, so callers
     * compare the count before and after.
     */
    private static int pushStarts() {
        int n = 0;
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            n += "TP_PUSH_SDK_OPEN".equals(e.id) ? 1 : 0;
        }
        return n;
    }

    /**
     * A first start opens the guide over the launcher; once its Start button is pressed, the app's
     * next start starts push, and a message pushed to this machine shows in the message centre (a
     * malformed one is skipped).
     */
    @Test
    public void firstStartOpensGuideThenPushStoresMessages() throws Exception {
        WiFiHubApplication app = (WiFiHubApplication) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest's launcher must be the main screen, because the guide is reached from it.
        assertEquals(WiFiHubManagerActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class, launch).setup().get();
        // On a first start the main screen itself starts the guide.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity intro = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Pressing Start must lead back to the main screen.
        intro.findViewById(R.id.nav_guide_start).performClick();
        assertEquals(WiFiHubManagerActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // Counted first, so starts from earlier work are not mixed in.
        int starts = pushStarts();
        // A second onCreate plays the next start; after the guide it must start push exactly once.
        app.onCreate(); // the app's next start
        assertEquals(starts + 1, pushStarts());

        CommonDBManager db = CommonDBManager.getInstance(app);
        db.getDbUtils().delete(PushMessageInfo.class); // the database outlives one test
        try {
            // Not JSON at all, so it must be dropped.
            app.sendBroadcast(new Intent(Push.ACTION_RECEIVE).putExtra(Push.EXTRA_MESSAGE, "not json"));
            // Valid JSON, but 20 is a string instead of an object, so this message must also be
            // dropped.
            app.sendBroadcast(new Intent(Push.ACTION_RECEIVE).putExtra(Push.EXTRA_MESSAGE, "{\"12\":8,\"20\":\"text\"}"));
            // The one valid message: 12 gives the id 7, 11 gives the type 1001, and 21, 22 and 23
            // under 20 give the title, body and link checked below.
            app.sendBroadcast(new Intent(Push.ACTION_RECEIVE).putExtra(Push.EXTRA_MESSAGE,
                    "{\"10\":1,\"11\":1001,\"12\":7,\"13\":1700000000000,"
                            + "\"20\":{\"21\":\"Weekly report\",\"22\":\"3 calls blocked\",\"23\":\"http://127.0.0.1/r\"}}"));
            // Runs the main looper so that the three broadcasts are delivered.
            ShadowLooper.idleMainLooper();

            PushMessageActivity centre = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
            RecyclerView list = centre.findViewById(R.id.time_line_recycler);
            // The list fills asynchronously, so it is polled up to 100 times at 20 ms each, two
            // seconds in all, idling the looper each time.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // One row proves that both malformed messages were skipped.
            assertEquals(1, list.getAdapter().getItemCount());
            List<PushMessageInfo> stored = db.loadMsgList();
            assertEquals(7, stored.get(0).id);
            assertEquals("Weekly report", stored.get(0).title);
            assertEquals("3 calls blocked", stored.get(0).body);
            assertEquals(1001, stored.get(0).type);
            assertEquals("http://127.0.0.1/r", stored.get(0).link);
        } finally {
            // Cleared again so that later tests start with no messages.
            db.getDbUtils().delete(PushMessageInfo.class);
        }
    }
}
