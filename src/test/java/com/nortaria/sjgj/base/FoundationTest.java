package com.nortaria.sjgj.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.nfc.FormatException;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PinYinUtil;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.base.view.NetWorkErrorView;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.FlowHistoryItem;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import module.base.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /** The do-not-disturb period is read from "HH:mm" texts and compared by time of day. */
    @Test
    public void botherPeriodTimesParseAndCompare() {
        int[] start = StringUtil.formatDate2Int("22:30");
        int[] end = StringUtil.formatDate2Int("07:05");
        assertArrayEquals(new int[]{22, 30}, start);
        assertArrayEquals(new int[]{7, 5}, end);
        assertNull(StringUtil.formatDate2Int("7.05"));
        assertNull(StringUtil.formatDate2Int("25:00"));
        assertNull(StringUtil.formatDate2Int(""));
        assertTrue(DateUtil.isLater(start, end));
        assertFalse(DateUtil.isLater(end, start));
        assertFalse(DateUtil.isLater(start, start));
    }

    /** Call and history dates read "HH:mm" today, "昨天 HH:mm" yesterday, the date before; a bad SMS time is refused. */
    @Test
    public void listDatesByDayAndBadTimeRefused() throws Exception {
        long now = System.currentTimeMillis();
        long todayNoon = DateUtil.getDayStartTimer(now) + 12 * 3600 * 1000L;
        long yesterdayNoon = todayNoon - 24 * 3600 * 1000L;
        long earlier = todayNoon - 5 * 24 * 3600 * 1000L;
        assertEquals("12:00", DateUtil.getCallDateDesc(todayNoon));
        assertEquals("昨天 12:00", DateUtil.getCallDateDesc(yesterdayNoon));
        assertEquals(DateUtil.getDisplayDate(earlier, "MM-dd HH:mm"), DateUtil.getCallDateDesc(earlier));
        assertEquals("刚刚", DateUtil.getCreateAt(now / 1000));
        try {
            DateUtil.getCreateAt(0);
            fail();
        } catch (FormatException expected) {
        }
    }

    /** App names sort by pinyin, so Chinese and Latin names interleave alphabetically. */
    @Test
    public void appNamesSortByPinyin() {
        assertEquals("weixin", PinYinUtil.getPinYin("微信"));
        assertTrue(PinYinUtil.getPinYin("Alipay").compareTo(PinYinUtil.getPinYin("百度")) < 0);
        assertTrue(PinYinUtil.getPinYin("百度").compareTo(PinYinUtil.getPinYin("Chrome")) < 0);
    }

    /** Values land in the file they are saved to: plain calls use "log_status", typed ones theirs. */
    @Test
    public void preferencesKeepTheirFile() {
        Context c = RuntimeEnvironment.getApplication();
        BaseSPUtils.save(c, "key_address_city", "Hangzhou");
        BaseSPUtils.save(BaseSPUtils.TYPE_DEFAULT, c, "push_client_id", "abc");
        assertEquals("Hangzhou", BaseSPUtils.getString(c, "key_address_city"));
        assertEquals("Hangzhou", c.getSharedPreferences("log_status", Context.MODE_PRIVATE).getString("key_address_city", null));
        assertEquals("abc", BaseSPUtils.getString(BaseSPUtils.TYPE_DEFAULT, c, "push_client_id"));
        assertFalse(BaseSPUtils.contains(c, "push_client_id"));
    }

    /** The inner-test version is offered in its version range until it was ignored three times. */
    @Test
    public void innerVersionOfferedUntilIgnoredThrice() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        int current = LocalUtils.getVersionCode(c);
        ADConfigsResp resp = ADConfigsResp.deserialize("{\"retCd\":\"1\",\"vip_user_version\":{\"open\":true,"
                + "\"version_code_min\":" + current + ",\"version_code_max\":" + (current + 1)
                + ",\"version_code\":" + (current + 2) + ",\"url_icon\":\"http://icon.example/a.png\"},"
                + "\"float_window\":{\"vibrate\":true}}");
        assertEquals("1", resp.retCd);
        assertTrue(resp.floatWindowConfigInfo.vibrate);
        assertTrue(LocalUtils.needInnerVersionUpgrade(c, resp.vipUserVersionConfigInfo));
        for (int i = 0; i < 3; i++) {
            BaseSPUtils.addVipUserCount(c, current + 2);
        }
        assertFalse(LocalUtils.needInnerVersionUpgrade(c, resp.vipUserVersionConfigInfo));
        resp.vipUserVersionConfigInfo.version_code_min = current + 1;
        BaseSPUtils.addVipUserCount(c, current + 3);
        assertFalse(LocalUtils.needInnerVersionUpgrade(c, resp.vipUserVersionConfigInfo));
    }

    /** Traffic history and messages are kept in the app database; a message is updated by its id. */
    @Test
    public void commonDatabaseKeepsHistoryAndMessages() {
        Context c = RuntimeEnvironment.getApplication();
        CommonDBManager db = CommonDBManager.getInstance(c);
        db.saveOrUpdate(new FlowHistoryItem("adjusted", 1000L, 4097));
        List<FlowHistoryItem> histories = db.getFlowHistories();
        assertEquals(1, histories.size());
        assertEquals("adjusted", histories.get(0).desc);
        assertEquals(4097, histories.get(0).type);

        PushMessageInfo message = new PushMessageInfo();
        message.id = 7;
        message.title = "t";
        message.date = 5;
        db.saveOrUpdate(message);
        message.read = true;
        db.saveOrUpdate(message);
        List<PushMessageInfo> messages = db.loadMsgList();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).read);
    }

    public static class TemplateActivity extends BaseActivity {
        View content;
        boolean initViewSawContent;
        int lastWhat;

        void send(int what) {
            mHandler.sendEmptyMessage(what);
        }

        @Override
        public void handleMessage(Message msg) {
            lastWhat = msg.what;
        }

        @Override
        public View onLoadNavView() {
            BaseToolbar toolbar = new BaseToolbar(this);
            setSupportActionBar(toolbar.getToolbar());
            return toolbar;
        }

        @Override
        public View onLoadContentView() {
            content = new TextView(this);
            return content;
        }

        @Override
        public boolean isTopCover() {
            return false;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            initViewSawContent = content.getParent() != null;
        }
    }

    /** A template screen shows its bar and content before initView, an empty panel on demand, and gets its handler's messages. */
    @Test
    public void templateActivityBuildsScreenAndShowsEmptyPanel() {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        assertTrue(activity.initViewSawContent);
        assertTrue(activity.getSupportActionBar() != null);
        FrameLayout parent = new FrameLayout(activity);
        activity.showErrorView(parent, IActionTitleBar.ErrorType.EMPTYVIEW, "nothing here", "", "", null);
        NetWorkErrorView panel = (NetWorkErrorView) parent.getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.showErrorView(parent, IActionTitleBar.ErrorType.EMPTYVIEW, "still nothing", "", "", null);
        assertEquals(1, parent.getChildCount());
        activity.hideErrorView(parent);
        assertEquals(View.GONE, panel.getVisibility());

        activity.send(69632);
        ShadowLooper.idleMainLooper();
        assertEquals(69632, activity.lastWhat);
    }
}
