/*
 * Sends incoming-call and SMS broadcasts to the app and checks what its receivers do. The cases
 * covered are the caller overlay, the post-call marking panel, night-mode interception, keyword
 * filtering of SMS and the blocked count in the main notification. HarassTestSupport prepares the
 * app before each test and builds the ringing and SMS intents. Most tests send their broadcasts
 * and then idle the main looper so the receivers run before the checks. Results are read back
 * through HIPDBManager, the shadow window manager and the notification manager.
 */
package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.utils.WifiNotifyManager;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.IMarkNumberList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Incoming calls and SMS reaching the app's receivers. */
@RunWith(RobolectricTestRunner.class)
public class HarassCallJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.application;
        HarassTestSupport.setUp(app);
    }

    private List<HIPCallInfo> phoneList() {
        // Returns the list of intercepted calls; an empty list means the call was let through.
        return HIPDBManager.getInstance(app).loadHIPPhoneList();
    }

    @Test
    public void tableNumberShowsLocationAndMarkInOverlay() {
        app.sendBroadcast(HarassTestSupport.ringing("02150001234"));
        shadowOf(Looper.getMainLooper()).idle();

        // This number is not intercepted, only identified in the caller overlay.
        assertTrue(phoneList().isEmpty());
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View window = null;
        // The last visible view in the window manager is taken as the overlay. If none is visible,
        // window stays null and the lookups below fail.
        for (View v : wm.getViews()) {
            if (v.getVisibility() == View.VISIBLE) {
                window = v;
            }
        }
        TextView location = window.findViewById(R.id.tv_number_location);
        assertEquals("02150001234ShanghaiShanghaiTelecom", location.getText().toString());
        assertEquals("57人标记为Ad", ((TextView) window.findViewById(R.id.tv_mark_type)).getText().toString());
        assertEquals("Quick Loans", ((TextView) window.findViewById(R.id.tv_trade_name)).getText().toString());

        // The idle phone state ends the call, after which no window views remain.
        app.sendBroadcast(new android.content.Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void strangerIsMarkedOnThePanelAfterTheCall() throws Exception {
        app.sendBroadcast(HarassTestSupport.ringing("13700137000"));
        // Ringing followed by idle, both before the looper runs, is a call that ends without
        // interception. That call brings up the marking panel as the single window view.
        app.sendBroadcast(new android.content.Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, wm.getViews().size());
        android.widget.GridView tags = wm.getViews().get(0).findViewById(R.id.gv_call_tag);
        // Clicking the first tag marks the number and closes the panel.
        tags.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(wm.getViews().isEmpty());
        IMarkNumberList marks = QHSDKContext.getCallApp().getMarkNumberList();
        // The mark is looked up under a formatted form of the number, so the mark list must match
        // it to the plain 13700137000.
        assertEquals(Collections.singletonList("广告推销"), marks.getMarkTypeByNum("+86 137 0013 7000"));
        HIPCallInfo call = HIPDBManager.getInstance(app).getHipCallInfoByNumber("13700137000");
        assertEquals("广告推销", call.markType);

        // the call's detail shows the mark; its cancel takes it away
        HIPCallDetailActivity detail = Robolectric.buildActivity(HIPCallDetailActivity.class,
                new Intent(app, HIPCallDetailActivity.class).putExtra("extra_data", call)).setup().get();
        AppSettingItem markItem = detail.findViewById(R.id.asi_call_mark);
        assertEquals(View.VISIBLE, markItem.getVisibility());
        assertTrue(markItem.getTitleView().getText().toString().endsWith("广告推销"));
        TextView primary = detail.findViewById(R.id.btn_op_1);
        assertEquals(app.getString(R.string.label_btn_cancel_mark), primary.getText().toString());
        // The primary button cancels the mark, after which a lookup by the plain number finds no
        // mark type.
        primary.performClick();
        assertTrue(marks.getMarkTypeByNum("13700137000").isEmpty());
    }

    @Test
    public void nightModeInterceptsStrangersButNotWhitelist() {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        // The quiet period runs from one hour before now to one hour after, so the current time
        // falls inside it. At 14:20, for example, it runs from 13:20 to 15:20.
        HIPSpUtil.setBotherDate(app, hm.format(new Date(now - 3600_000)), hm.format(new Date(now + 3600_000)));
        HIPWhiteUserInfo white = new HIPWhiteUserInfo();
        white.phone = "13900139000";
        HIPUserListManager.getInstance().addWhiteUser(white);

        app.sendBroadcast(HarassTestSupport.ringing("13700137000"));
        shadowOf(Looper.getMainLooper()).idle();
        // With night_not_bother still off, the stranger rings through even inside the quiet
        // period.
        assertTrue("switch off: rings", phoneList().isEmpty());

        HIPSpUtil.save(app, "night_not_bother", true);
        app.sendBroadcast(HarassTestSupport.ringing("13900139000"));
        app.sendBroadcast(HarassTestSupport.ringing("13700137000"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the stranger is listed, with NIGHT_NOT_BOTHER as its reason. The whitelisted number
        // is let through despite night mode.
        List<HIPCallInfo> list = phoneList();
        assertEquals(1, list.size());
        assertEquals("13700137000", list.get(0).number);
        assertEquals(HIPParamters.HIP_REASON.NIGHT_NOT_BOTHER.ordinal(), list.get(0).typeHipReason);
    }

    /** The main notification's blocked count shown, or null while it shows none. */
    private String notifiedCount() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 4097, which this helper treats as the main
        // notification.
        Notification main = shadowOf(nm).getNotification(4097);
        if (main == null) {
            return null;
        }
        // The RemoteViews are inflated into a throwaway parent so their text can be read like
        // ordinary views.
        View views = main.contentView.apply(app, new FrameLayout(app));
        View count = views.findViewById(R.id.ll_hip);
        return count.getVisibility() == View.VISIBLE
                ? ((TextView) views.findViewById(R.id.tv_hip_size)).getText().toString() : null;
    }

    /** Each blocked call or SMS adds one to the count the main notification shows. */
    @Test
    public void blockedCallAndSmsRaiseTheNotificationCount() throws Exception {
        // WifiNotifyManager keeps the first context it is given: give it this test's application
        Field instance = WifiNotifyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance create a new instance bound to this
        // test's application.
        instance.set(null, null);
        WifiNotifyManager.getInstance(app);
        HIPBlackUserInfo black = new HIPBlackUserInfo();
        black.phone = "13800138000";
        HIPUserListManager.getInstance().addBlackUser(black);

        app.sendBroadcast(HarassTestSupport.ringing("13800138000"));
        app.sendBroadcast(HarassTestSupport.sms("13800138000", "call me back"));
        // Polling with sleeps gives work outside the main looper time to finish. The loop runs up
        // to 100 rounds of 20 ms, idling the looper each round, until the count shows 2. The
        // assertion after it fails if that never happens.
        for (int i = 0; i < 100 && !"2".equals(notifiedCount()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", notifiedCount());
    }

    @Test
    public void smsWithKeywordIsIntercepted() {
        HIPKeywordInfo keyword = new HIPKeywordInfo();
        keyword.content = "loan";
        HIPDBManager.getInstance(app).save(keyword);

        // Only the first message contains the keyword, so only it is stored.
        app.sendBroadcast(HarassTestSupport.sms("10690001", "cheap loan today"));
        app.sendBroadcast(HarassTestSupport.sms("10690002", "see you at six"));
        shadowOf(Looper.getMainLooper()).idle();

        List<HIPBadSMSMessage> list = HIPDBManager.getInstance(app).loadHIPSmsList(1, 30);
        assertEquals(1, list.size());
        assertEquals("10690001", list.get(0).address);
        assertEquals("cheap loan today", list.get(0).body);
        // The call with 2 in place of 1 returns nothing.
        assertFalse(HIPDBManager.getInstance(app).loadHIPSmsList(2, 30).iterator().hasNext());
    }
}
