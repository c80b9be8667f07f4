/*
 * Drives the harassment-interception screens and their storage end to end under Robolectric. Each
 * test seeds state through HarassTestSupport, FakeSystemProvider, HIPUserListManager or
 * HIPDBManager, starts an activity, and then checks both the views and the stored lists. The
 * screens fill their lists off the main thread, so tests pump the main looper through waitFor
 * until an adapter count or a text matches. They then force a measure and layout so RecyclerView
 * children exist before they are read. row builds the column maps that the fake providers serve.
 */
package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.settings.HIPAddKeyWordActivity;
import com.nortaria.sjgj.harassintercep.settings.HIPAddListActivity;
import com.nortaria.sjgj.harassintercep.settings.HIPCommonListActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The interception screens, from the main screen and the settings entries. */
@RunWith(RobolectricTestRunner.class)
public class HarassScreensTest {
    /**
     * Assigned in setUp before each test; broadcasts are sent and screens started from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.application;
        // Shared preparation from HarassTestSupport, run before any broadcast or activity in a
        // test touches the application.
        HarassTestSupport.setUp(app);
    }

    /** Runs the main looper until the condition holds (lists load on a worker thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, each round idling the main looper and then sleeping 10 ms, so a
        // worker result gets roughly five seconds to arrive; the loop exits as soon as the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final check turns a timeout into an assertion failure rather than letting the test
        // carry on.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a column-to-value map from alternating key and value arguments; for example
     * row("address", "1", "date", 5L) gives {address=1, date=5}. Keys must be Strings, or a
     * ClassCastException is thrown, and an odd number of arguments throws
     * ArrayIndexOutOfBoundsException when the last key's value is read.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A blacklisted caller is intercepted and listed; a stranger is not, nor the blacklisted one once whitelisted. */
    @Test
    public void blacklistedCallIsListedOnMainScreen() throws Exception {
        HIPBlackUserInfo black = new HIPBlackUserInfo();
        black.phone = "13800138000";
        HIPUserListManager.getInstance().addBlackUser(black);
        // Two ringing broadcasts, one for the blacklisted number and one for a stranger; only the
        // first may raise the count stored under key_hip_count, which is why it is expected to be
        // 1.
        app.sendBroadcast(HarassTestSupport.ringing("13800138000"));
        app.sendBroadcast(HarassTestSupport.ringing("13900139000"));
        // Idling lets the receivers' main-thread work finish before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BaseSPUtils.getInt(app, "key_hip_count", 0));
        HIPWhiteUserInfo white = new HIPWhiteUserInfo();
        white.phone = "13800138000";
        HIPUserListManager.getInstance().addWhiteUser(white);
        app.sendBroadcast(HarassTestSupport.ringing("13800138000"));
        shadowOf(Looper.getMainLooper()).idle();
        // whitelisted, its call rings: the blocked count stays
        assertEquals(1, BaseSPUtils.getInt(app, "key_hip_count", 0));

        // setup() runs create, start and resume, which begins the list load that waitFor then
        // awaits.
        Activity main = Robolectric.buildActivity(HIPMainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass at fixed bounds, the RecyclerView has no child views,
        // and getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View item = list.getChildAt(0);
        assertEquals("13800138000", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        // The summary must show the blacklist reason string, which ties the listed record to the
        // rule that blocked it.
        assertEquals(app.getString(R.string.label_hip_reason_black_list),
                ((TextView) item.findViewById(R.id.tv_summary)).getText().toString());
    }

    /**
     * Expects the main list to show one entry from the fake call log at first. A started service
     * carrying the call-history loading action is then run. The test expects it to mark the first
     * stored phone record as Ad, and the visible summary to follow.
     */
    @Test
    public void callLogStrangersAreLookedUpAfterTheFirstList() throws Exception {
        List<Map<String, Object>> calls = new ArrayList<>();
        // Column values are typed as a provider returns them: the number as a String, DATE and
        // TYPE as longs.
        calls.add(row(CallLog.Calls.NUMBER, "02150001234", CallLog.Calls.DATE, 2000L, CallLog.Calls.TYPE, 3L));
        calls.add(row(CallLog.Calls.NUMBER, "13900139000", CallLog.Calls.CACHED_NAME, "Alice",
                CallLog.Calls.DATE, 1000L, CallLog.Calls.TYPE, 1L));
        FakeSystemProvider.install("call_log", calls);

        Activity main = Robolectric.buildActivity(HIPMainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Intent sync = null;
        // Keeps the last started service whose action is the call-history load; if none matches,
        // sync stays null.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if ("com.nortaria.sjgj.action_init_load_call_history".equals(started.getAction())) {
                sync = started;
            }
        }

        // The service is run by hand because Robolectric only records startService calls;
        // handleIntent runs its work on the test thread.
        Robolectric.buildIntentService(com.nortaria.sjgj.service.CommonIntentService.class, sync).create().handleIntent();
        // Waits on the stored record first, so the views are only checked once the database holds
        // the new mark.
        waitFor(() -> "Ad".equals(HIPDBManager.getInstance(app).loadHIPPhoneList().get(0).markType));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Polls the child count and the summary text together, since the updated item reaches the
        // view only after the looper delivers the refresh.
        waitFor(() -> list.getChildCount() == 1
                && "Ad".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_summary)).getText().toString()));
    }

    /**
     * Seeds one number in each source: call log, SMS and contacts. The call-log and SMS numbers
     * are picked with from value 33, and both end on the blacklist. The contact is picked with 34
     * and ends on the whitelist.
     */
    @Test
    public void numbersFromCallLogSmsAndContactsJoinAndLeaveTheLists() throws Exception {
        List<Map<String, Object>> calls = new ArrayList<>();
        calls.add(row(CallLog.Calls.NUMBER, "13811110000", CallLog.Calls.DATE, 2000L, CallLog.Calls.TYPE, 1L));
        FakeSystemProvider.install("call_log", calls);
        FakeSystemProvider.install("sms", Collections.singletonList(
                row("address", "13822220000", "body", "hi", "date", 1000L)));
        FakeSystemProvider.install("com.android.contacts", Collections.singletonList(
                row("display_name", "Bob", "data1", "13833330000", "number", "13833330000")));

        addFrom(HIPAddListActivity.TYPE_PAGE_CALL_HISTORY, 33);
        addFrom(HIPAddListActivity.TYPE_PAGE_SMS_HISTORY, 33);
        addFrom(HIPAddListActivity.TYPE_PAGE_CONTACTS, 34);
        List<String> black = new ArrayList<>();
        for (HIPCommonUserInfo u : HIPUserListManager.getInstance().loadBlackList()) {
            black.add(u.phone);
        }
        // Sorted so the comparison does not depend on the order loadBlackList returns.
        Collections.sort(black);
        assertEquals(List.of("13811110000", "13822220000"), black);
        assertEquals("13833330000", HIPUserListManager.getInstance().loadWhiteList().get(0).phone);

        // Opens the list screen with the blacklist type in extra_type and waits until both entries
        // are loaded.
        Activity blackList = Robolectric.buildActivity(HIPCommonListActivity.class,
                new Intent(app, HIPCommonListActivity.class).putExtra("extra_type", HIPCommonListActivity.TYPE_BLACK_LIST)).setup().get();
        final ListView lv = blackList.findViewById(R.id.lv_data);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Clicks delete on row 0 twice: after the first delete, the former second entry moves up
        // to position 0.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_delete).performClick();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_delete).performClick();
        // Idle so the adapter's refresh after the deletions runs before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(HIPUserListManager.getInstance().loadBlackList().isEmpty());
    }

    /** Two messages of one sender ticked, one unticked again: OK still adds the sender. */
    @Test
    public void senderStaysPickedWhileOneOfItsMessagesIsTicked() throws Exception {
        FakeSystemProvider.install("sms", List.of(row("address", "13822220000", "body", "a", "date", 2000L),
                row("address", "13822220000", "body", "b", "date", 1000L)));
        Activity pick = Robolectric.buildActivity(HIPAddListActivity.class, new Intent(app, HIPAddListActivity.class)
                .putExtra("extra_page_type", HIPAddListActivity.TYPE_PAGE_SMS_HISTORY).putExtra("extra_from", 33)).setup().get();
        final ListView lv = pick.findViewById(R.id.lv_data);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Each getView call with a null convertView builds a fresh row; the test relies on clicks
        // through these rows updating the adapter's shared selection, so the ticks add up across
        // calls.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_select).performClick();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_select).performClick();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_select).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        // With from value 33, the picked sender ends on the blacklist, as in the mixed-source
        // test.
        assertEquals("13822220000", HIPUserListManager.getInstance().loadBlackList().get(0).phone);
    }

    /**
     * Opens the picker on one source page with the given from value, waits for exactly one row,
     * ticks it and presses OK. The caller's fake provider must therefore give one row for that
     * page, or waitFor fails. The activity finishing is the sign that OK accepted the pick.
     */
    private void addFrom(int page, int from) throws Exception {
        Activity pick = Robolectric.buildActivity(HIPAddListActivity.class, new Intent(app, HIPAddListActivity.class)
                .putExtra("extra_page_type", page).putExtra("extra_from", from)).setup().get();
        final ListView lv = pick.findViewById(R.id.lv_data);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_select).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        assertTrue(pick.isFinishing());
    }

    /**
     * The screen opened with extra_type 16 stores the padded " loan " trimmed to loan. The one
     * opened with 17 and the saved keyword in extra_data replaces its content, so the count stays
     * at one.
     */
    @Test
    public void keywordIsAddedAndEdited() {
        HIPAddKeyWordActivity add = Robolectric.buildActivity(HIPAddKeyWordActivity.class,
                new Intent(app, HIPAddKeyWordActivity.class).putExtra("extra_type", 16)).setup().get();
        ((EditText) add.findViewById(R.id.et_keyword)).setText(" loan ");
        add.findViewById(R.id.btn_ok).performClick();
        List<HIPKeywordInfo> keywords = HIPDBManager.getInstance(app).loadKeywordsList();
        assertEquals(1, keywords.size());
        assertEquals("loan", keywords.get(0).content);

        HIPAddKeyWordActivity edit = Robolectric.buildActivity(HIPAddKeyWordActivity.class,
                new Intent(app, HIPAddKeyWordActivity.class).putExtra("extra_type", 17)
                        .putExtra("extra_data", keywords.get(0))).setup().get();
        ((EditText) edit.findViewById(R.id.et_keyword)).setText("credit");
        edit.findViewById(R.id.btn_ok).performClick();
        keywords = HIPDBManager.getInstance(app).loadKeywordsList();
        assertEquals(1, keywords.size());
        assertEquals("credit", keywords.get(0).content);
    }

    /**
     * Saves two messages from one sender so the SMS page has exactly two items to clear.
     */
    @Test
    public void clearAllEmptiesTheSmsList() throws Exception {
        for (String body : new String[]{"a", "b"}) {
            HIPBadSMSMessage m = new HIPBadSMSMessage();
            m.address = "10690001";
            m.body = body;
            m.date = System.currentTimeMillis();
            HIPDBManager.getInstance(app).save(m);
        }
        Activity main = Robolectric.buildActivity(HIPMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_hip)).setCurrentItem(1);
        // Idle so the pager creates its second page before that page's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // lv_data appears on more than one pager page, and findViewById returns the first match.
        // The list is therefore found from the clear-all button's grandparent, which holds the
        // visible page.
        final RecyclerView list = (RecyclerView) ((View) main.findViewById(R.id.btn_clear_all).getParent().getParent())
                .findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.btn_clear_all).performClick();
        // Checked right after the click without idling, so clearing must empty the adapter at
        // once.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(HIPDBManager.getInstance(app).loadHIPSmsList(1, 30).isEmpty());
    }

    /** A contacts change that is not this number leaves the detail screen still watching for its save. */
    @Test
    public void callSavedAsContactAfterAnotherContactsChangeLeavesTheList() {
        HIPCallInfo call = new HIPCallInfo();
        call.number = "13844440000";
        HIPDBManager.getInstance(app).save(call);
        List<Map<String, Object>> contacts = new ArrayList<>();
        // The fake contacts provider is given this list itself, and the test relies on later
        // additions being seen by the next query without reinstalling it.
        FakeSystemProvider.install("com.android.contacts", contacts);
        Robolectric.buildActivity(HIPCallDetailActivity.class,
                new Intent(app, HIPCallDetailActivity.class).putExtra("extra_data", call)).setup();

        // The first change notification arrives while no contact holds the number, so the stored
        // call must remain.
        app.getContentResolver().notifyChange(android.provider.ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, HIPDBManager.getInstance(app).loadHIPPhoneList().size());

        // Now the number exists as a contact; the next notification must remove the call from the
        // stored phone list.
        contacts.add(row("number", "13844440000"));
        app.getContentResolver().notifyChange(android.provider.ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HIPDBManager.getInstance(app).loadHIPPhoneList().isEmpty());
    }
}
