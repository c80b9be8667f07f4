/*
 * Runs the traffic-correction flow end to end against two local test servers: one answers
 * query-code requests from a table file, and the other parses reply SMS bodies. setUp creates the
 * AdjustManager and stores the servers' start results in PrefStore as the server host and
 * SMS-parse URL; tearDown stops both, so every test talks to its own pair. Results arrive on
 * background threads and are posted to the main looper, which waitFor drains until a condition
 * holds or 15 s pass. Other tests drive the settings and traffic screens, fake SIM cards and
 * incoming SMS PDUs. They read results back from BaseSPUtils, the history database, toasts and the
 * main notification.
 */
package com.nortaria.sjgj.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.FrameLayout;

import com.nortaria.sjgj.utils.WifiNotifyManager;

import java.lang.reflect.Field;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.message.ResponseMessage;
import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.byIntent.DualModuleByIntentImp;
import com.qihoo360.nettraffic.adjust.SmsAnalyzer;
import com.qihoo360.nettraffic.adjust.queue.QueueManager;
import com.qihoo360.nettraffic.adjust3.requestcode.CloudAdjustSettings;
import com.qihoo360.nettraffic.adjust3.requestcode.CodeQueryResult;
import com.qihoo360.nettraffic.manager.AdjustManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import android.widget.EditText;
import android.widget.Switch;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.ui.settings.TrafficSettingActivity;
import com.qihoo.nettraffic.sim.GprsMonthConfig;

import android.content.Intent;
import android.provider.Telephony;

import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.FlowHistoryItem;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.RuntimeEnvironment;

import server.traffic.QueryCodeServer;
import server.traffic.SmsParseServer;

/**
 * Traffic jobs against the replacement servers on 127.0.0.1 (issue 10).
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {
    /**
     * IMSI and ICCID identify the card, both in the request bundles and on the fake SIM set by
     * insertSim. REPLY carries 2GB total, 512.00MB used and 1.5GB left, the figures that later
     * tests expect to see saved.
     */
    static final String IMSI = "460001234567890";
    static final String ICCID = "89860011000000000001";
    static final String REPLY = "尊敬的客户，本月套餐总流量2GB，已用流量512.00MB，剩余流量1.5GB；话费余额35.20元。";

    Application app;
    QueryCodeServer codeServer;
    SmsParseServer parseServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what WiFiHubApplication.initAdjustManager does on the first getInstance
        new AdjustManager(app);
        // The code server loads its table from the test resource query_codes.txt.
        codeServer = new QueryCodeServer(new File(getClass().getResource("/traffic/query_codes.txt").toURI()),
                "<des-key>");
        parseServer = new SmsParseServer();
        // Both addresses are stored before any request is made, so the requests the tests trigger
        // reach these two servers.
        PrefStore.getInstance().putString(CloudAdjustSettings.KEY_SERVER_HOST, codeServer.start());
        PrefStore.getInstance().putString(CloudAdjustSettings.KEY_SMS_PARSE_URL, parseServer.start());
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next setUp starts fresh
        // servers.
        codeServer.stop();
        parseServer.stop();
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms of real time and idles the main looper between checks. It fails with
        // "timed out" after 15 s of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Extras shaped like a received reply: the body, sender 10086, and the card's IMSI under
     * card_imsi_extra.
     */
    static Bundle replyBundle(String body) {
        Bundle extra = new Bundle();
        extra.putString(SmsAnalyzer.EXTRA_SMS_BODY, body);
        extra.putString(SmsAnalyzer.EXTRA_SMS_NUMBER, "10086");
        extra.putString("card_imsi_extra", IMSI);
        return extra;
    }

    @Test
    public void queryCodeComesFromServerTableByCarrierAndArea() throws Exception {
        Bundle card = new Bundle();
        card.putString("card_imsi_extra", IMSI);
        card.putString("card_iccid_extra", ICCID);
        card.putString("card_imei_extra", "351234567890123");
        AtomicReference<CodeQueryResult> result = new AtomicReference<>();
        // Results with mRetCode -1 are not stored, so waitFor keeps polling until a result with
        // another code arrives.
        AdjustManager.getSmsQueryCode(app, card, r -> {
            if (r.mRetCode != -1) {
                result.set(r);
            }
        });
        waitFor(() -> result.get() != null);

        assertEquals(0, result.get().mRetCode);
        // mQueryResult is a JSON string, and both the number and the code in it come from the
        // server's table.
        JSONObject codes = new JSONObject(result.get().mQueryResult);
        assertEquals("10086", codes.getString("traffic_number"));
        assertEquals("CXLL", codes.getString("traffic_code"));
        // the area came from getArea.php, the codes are kept per card
        assertEquals("北京", TrafficSettings.getProvinceName(app, 0));
        assertEquals("CXLL", TrafficSettings.getTrafficAdjustCode(app, 0));
    }

    @Test
    public void adjustSwitchedOffInConfigAsksServerNothing() throws Exception {
        // Writes adjust_config.dat with adjust_enable=off to the app's files before the analysis
        // call.
        java.io.FileOutputStream out = app.openFileOutput("adjust_config.dat", Context.MODE_PRIVATE);
        out.write("[function]\nadjust_enable=off\n".getBytes(StandardCharsets.UTF_8));
        out.close();
        AtomicReference<String> result = new AtomicReference<>();
        AdjustManager.smsAnalysis(app, replyBundle(REPLY), (code, json) -> result.set(json));
        // Nothing is awaited here, so a fixed 300 ms sleep and one idle give a request time to
        // appear. The three nulls show no callback, no body at the parse server and no queued
        // item.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, result.get());
        assertEquals(null, parseServer.getLastSmsBody());
        assertEquals(null, QueueManager.getInstance().currentItem());
    }

    @Test
    public void unparsableReplyIsReportedAsParseFailure() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        // A body with no traffic figures leaves the server without a matching pattern.
        AdjustManager.smsAnalysis(app, replyBundle("感谢您的使用"), (c, json) -> code.set(c));
        waitFor(() -> code.get() != null);
        // 33000 + the server's "no pattern" result code
        assertEquals(33001, (int) code.get());
    }

    /** A reply field this client does not know (as a newer server may add) is passed over. */
    @Test
    public void replyFieldUnknownToClientIsSkipped() throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // field 7, a string "v2"; then the reply as this client knows it
        reply.write(new byte[] {0x3A, 2, 'v', '2'});
        reply.write(ResponseMessage.newBuilder().setResultCode(1).build().toByteArray());
        assertEquals(1, ResponseMessage.parseFrom(reply.toByteArray()).resultCode);
    }

    @Test
    public void adjustQueueTimesOutUnansweredQuery() throws Exception {
        // The silent parse server takes requests without answering, so the query stays queued.
        parseServer.setSilent(true);
        AtomicReference<Integer> code = new AtomicReference<>();
        AdjustManager.smsAnalysis(app, replyBundle(REPLY), (c, json) -> code.set(c));
        // Waits until the item is queued. getLastSmsBody stays null while the server is silent.
        waitFor(() -> parseServer.getLastSmsBody() == null && QueueManager.getInstance().currentItem() != null);

        // At 119 s of looper time no code has arrived. After 2 more seconds, 121 s in all, the
        // queue has reported 20013 and cleared its current item, so the timeout falls between
        // these two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(null, code.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20013, (int) code.get());
        assertEquals(null, QueueManager.getInstance().currentItem());
    }

    @Test
    public void dualSimFacadeReportsCardStates() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Card 0 is ready and card 1 absent, and both are set before init so that DualMainEntry
        // reads them.
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        DualMainEntry.init(app);

        assertEquals(2, DualMainEntry.getDualEnv().getCardCount());
        assertTrue(DualMainEntry.getPhoneCard(app, 0).isAvailable());
        assertEquals(TelephonyManager.SIM_STATE_READY, DualMainEntry.getPhoneCard(app, 0).getCardState());
        assertFalse(DualMainEntry.getPhoneCard(app, 1).hasIccCard());
        // With only card 0 present, isDualPhoneNeed is false even though getCardCount reports two
        // slots.
        assertFalse(DualMainEntry.isDualPhoneNeed(app));

        // the same states carried to another process in an Intent
        android.content.Intent intent = new android.content.Intent();
        // The intent carries the states, and DualModuleByIntentImp built from it must report the
        // same per-card states, current net card and mobile state as DualMainEntry.
        DualModuleByIntentImp.putToIntent(app, intent);
        DualModuleByIntentImp carried = new DualModuleByIntentImp(intent);
        assertTrue(carried.getDualPhone(app, 0).isAvailable());
        assertEquals(TelephonyManager.SIM_STATE_ABSENT, carried.getDualPhone(app, 1).getCardState());
        assertNotNull(carried.getDualEnv());
        assertEquals(DualMainEntry.getDualTelephony().getCurrentNetCard(app),
                carried.getDualTelephony().getCurrentNetCard(app));
        assertEquals(DualMainEntry.getDualTelephony().getCurrentMobileState(app),
                carried.getDualTelephony().getCurrentMobileState(app));
    }

    @Test
    public void trafficSettingsPersistMonthQuota() {
        // The activity is built from the intent that openTrafficSetting started, so the screen
        // gets the same extras a real launch would.
        TrafficSettingActivity.openTrafficSetting(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        TrafficSettingActivity screen = Robolectric.buildActivity(TrafficSettingActivity.class, started).setup().get();

        ((EditText) screen.findViewById(R.id.et_month_quota)).setText("3072");
        // The quota is saved by the button. The switch is unchecked with no save click afterwards,
        // so the assertion below shows it writes its preference on change.
        screen.findViewById(R.id.btn_save_quota).performClick();
        ((Switch) screen.findViewById(R.id.switch_auto_adjust)).setChecked(false);

        // Saving writes the quota in two places: as the string "3072" in BaseSPUtils and as 3072L
        // for card 0 in GprsMonthConfig.
        assertEquals("3072", BaseSPUtils.getTotalTraffic(app));
        assertEquals(3072L, GprsMonthConfig.getMonthMax(0));
        assertFalse(BaseSPUtils.getBoolean(app, BaseSPUtils.KEY_FLOW_AUTO_ADJUST, true));

        // shown again when the screen is reopened
        TrafficSettingActivity again = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        // A new screen built without the intent still loads 3072 from storage.
        assertEquals("3072", ((EditText) again.findViewById(R.id.et_month_quota)).getText().toString());
    }

    /** SMS_RECEIVED as the radio delivers it: one UCS-2 SMS-DELIVER PDU. */
    static Intent smsReceived(String sender, String body) {
        // Byte order of the PDU: no SMSC, the first octet, the address length in digits, address
        // type 0x81, nibble-swapped digits, PID, DCS 0x08 for UCS-2, seven timestamp octets, then
        // the user data length in octets and the UTF-16BE text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not octets: 5 for "10086".
        pdu.write(sender.length());
        pdu.write(0x81);
        // An odd digit count is padded with F, then each pair is written low digit first. For
        // example, "10086" becomes "10086F" and gives the octets 0x01, 0x80 and 0xF6.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[] {0x62, 0x21, 0x41, 0x01, 0x00, 0x00, 0x23}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // Only the low eight bits of the length are written, so a body must stay within 127
        // characters, or 254 bytes. REPLY's 51 characters take 102.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // pdus and format are the extras that the platform's SMS receivers read, and 3gpp matches
        // this PDU layout.
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** The traffic screen. */
    static Activity openTrafficScreen() {
        // Each call builds and sets up a new TrafficMainActivity, so a second call reads the
        // stored values afresh.
        return Robolectric.buildActivity(TrafficMainActivity.class).setup().get();
    }

    void insertSim() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the fake SIM the same ICCID and IMSI that the request bundles use.
        shadowOf(tm).setSimSerialNumber(ICCID);
        shadowOf(tm).setSubscriberId(IMSI);
    }

    static ShadowSmsManager.TextSmsParams lastSentSms() {
        // The shadow keeps only the last sent text. Tests compare object identity with
        // assertNotSame to tell a new send from the earlier one, which may be null.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void openingScreenWithSimFetchesCodeAndSendsQuerySms() throws Exception {
        insertSim();
        // corrected before, so the automatic run sends without asking
        BaseSPUtils.updateLeftTraffic(app, "100");
        ShadowSmsManager.TextSmsParams before = lastSentSms();
        openTrafficScreen();
        // Three seconds of looper time let the screen start its automatic run. The wait then polls
        // until the server's code is saved, and three more seconds let the query SMS go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "CXLL".equals(BaseSPUtils.getString(app, BaseSPUtils.KEY_TRAFFIC_CODE)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotSame(before, lastSentSms());
        // The new SMS goes to the number, and carries the code, that the server's table gives.
        assertEquals("10086", lastSentSms().getDestinationAddress());
        assertEquals("CXLL", lastSentSms().getText());
    }

    /** The operator's reply SMS (not another sender's) is parsed by the server, saved and shown with its history row. */
    @Test
    public void replySmsUpdatesGaugeAndHistory() throws Exception {
        // The saved operator number decides which sender's SMS is treated as a reply.
        BaseSPUtils.save(app, BaseSPUtils.KEY_TRAFFIC_NUMBER, "10086");
        Activity screen = openTrafficScreen();
        int rows = ((RecyclerView) screen.findViewById(R.id.rv_history)).getAdapter().getItemCount();

        // A reply from another sender never reaches the parse server.
        app.sendBroadcast(smsReceived("95588", REPLY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, parseServer.getLastSmsBody());

        app.sendBroadcast(smsReceived("10086", REPLY));
        // 1.5GB is saved in MB as 1536.00 (1.5 × 1024). Likewise, 512.00 is saved as used and 2GB
        // as 2048.00.
        waitFor(() -> "1536.00".equals(BaseSPUtils.getLeftTraffic(app)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(REPLY, parseServer.getLastSmsBody());
        // The queue item is cleared once the answer arrives.
        assertEquals(null, QueueManager.getInstance().currentItem());
        assertEquals("512.00", BaseSPUtils.getUsedTraffic(app));
        assertEquals("2048.00", BaseSPUtils.getTotalTraffic(app));
        List<FlowHistoryItem> history = CommonDBManager.getInstance(app).getFlowHistories();
        // The newest history row is the last one in the list.
        FlowHistoryItem last = history.get(history.size() - 1);
        assertTrue(last.desc.contains("512.00"));
        assertEquals(TrafficSmsReceiver.TYPE_NORMAL, last.type);

        // The gauge shows remaining traffic: 1536 MB is formatted as 1.50 with the unit G.
        assertEquals("剩余", ((TextView) screen.findViewById(R.id.tv_right_text)).getText().toString());
        assertEquals("1.50G", ((TextView) screen.findViewById(R.id.tv_size_number)).getText().toString()
                + ((TextView) screen.findViewById(R.id.tv_size_unit)).getText());
        // The history list on screen has grown by exactly one row.
        assertEquals(rows + 1, ((RecyclerView) screen.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    private static String figure(Activity screen) {
        // Joins the number and unit texts; for example, "100" and "M" give "100M".
        return ((TextView) screen.findViewById(R.id.tv_size_number)).getText().toString()
                + ((TextView) screen.findViewById(R.id.tv_size_unit)).getText();
    }

    /** The main notification's traffic text, or null before it is posted. */
    private String notifiedTraffic() {
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so that its
        // flow text can be read.
        Notification main = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(4097);
        return main == null ? null : ((TextView) main.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.tv_notify_flow)).getText().toString();
    }

    /**
     * Mobile bytes counted today (at the app's start broadcast) come off what the correction left,
     * on the traffic screen and in the main notification.
     */
    @Test
    public void mobileBytesUsedTodayLowerTheRemainingTraffic() throws Exception {
        // WifiNotifyManager keeps the first context it is given: give it this test's application
        Field instance = WifiNotifyManager.class.getDeclaredField("instance");
        // Clearing the private static instance by reflection makes the next getInstance take this
        // test's application.
        instance.setAccessible(true);
        instance.set(null, null);
        // Remaining traffic starts at 100 MB, which the screen shows as 100M.
        BaseSPUtils.updateLeftTraffic(app, "100");
        assertEquals("100M", figure(openTrafficScreen()));

        // 20 << 20 and 10 << 20 are 20 MB received and 10 MB sent, 30 MB in all. So 100 − 30
        // leaves 70.0M, and the notification shows 30.0M for the day and 70.0M left.
        ShadowTrafficStats.setMobileRxBytes(20 << 20);
        ShadowTrafficStats.setMobileTxBytes(10 << 20);
        // The statistics broadcast is made explicit to this package so that the app's receiver
        // gets it.
        app.sendBroadcast(new Intent("wifihub.intent.action.TRAFFIC_STATISTICS_RECEIVER").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("70.0M", figure(openTrafficScreen()));
        // The notification can be updated later than the screen, so it is polled rather than
        // checked once.
        waitFor(() -> "日30.0M,剩余70.0M".equals(notifiedTraffic()));
    }

    @Test
    public void secondManualCorrectionWithinHourIsRefused() throws Exception {
        insertSim();
        Activity screen = openTrafficScreen();
        ShadowSmsManager.TextSmsParams before = lastSentSms();
        // The first manual correction fetches the code and then sends the query SMS.
        screen.findViewById(R.id.btn_set_flow).performClick();
        waitFor(() -> "CXLL".equals(BaseSPUtils.getString(app, BaseSPUtils.KEY_TRAFFIC_CODE)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotSame(before, lastSentSms());
        assertEquals("CXLL", lastSentSms().getText());

        // A second tap straight after the first, well within the hour, is answered with the
        // too-soon toast.
        screen.findViewById(R.id.btn_set_flow).performClick();
        assertEquals(app.getString(R.string.toast_adjust_so_fast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCorrectionWithoutSimSaysSo() {
        // insertSim is not called here, so the fake SIM has no serial or subscriber id, and the
        // button shows the no-SIM toast.
        Activity screen = openTrafficScreen();
        screen.findViewById(R.id.btn_set_flow).performClick();
        assertEquals(app.getString(R.string.toast_not_check_sim_card), ShadowToast.getTextOfLatestToast());
    }
}
