package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.deep.DeepCleanActivity;
import com.nortaria.sjgj.clean.deep.DeepCleanPicturesActivity;
import com.nortaria.sjgj.clean.deep.adapter.DeepCleanFetureAdapter;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanPicturesHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanQQHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.wx.CleanWXMainActivity;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.harassintercep.HarassTestSupport;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.settings.HIPCommonListActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo360.mobilesafe.provider.SafeGuardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import alnezo.CallBlockManager;
import alnezo.SdkProviderDelegate;
import clear.sdk.ClearCore;

/**
 * In the running app the licence checks refuse the auth codes: the clean SDK's (clean engine,
 * WeChat/QQ clean, photo tools) and the block SDK's. The screens then meet scans that end at once
 * with nothing found, and nothing is touched.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanLicenceTest {

    @Test
    public void cleanScreenScanStopsAtTheLicenceRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File tmp = new File(Environment.getExternalStorageDirectory(), "work/d.tmp");
        tmp.getParentFile().mkdirs();
        new FileOutputStream(tmp).close();
        try {
            ClearSDKUtils.getClearModulel(app);
            fail("the auth code must be refused");
        } catch (SecurityException expected) {
            // as the app's start catches it
        }
        assertNull(ClearCore.instance);

        // the main screen's junk clean entry opens the clean screen, which scans at once
        HubActivity.startActivityByTag(app, "weightreduce");
        ActivityController<CleanMainActivity> screen = Robolectric.buildActivity(CleanMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // the scan has ended with nothing found: nothing to clean
        TextView status = screen.get().findViewById(R.id.common_top_b1_bottom_text_center);
        assertEquals(app.getString(R.string.label_string_scanned_hint,
                WifiFormatUtils.formatTrashSize(0)), status.getText().toString());
        assertFalse(screen.get().findViewById(R.id.clean_btn).isEnabled());
        screen.pause().stop().destroy();
        assertTrue(tmp.exists());
    }

    @Test
    public void wechatCleanScreenShowsNothingAtTheLicenceRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/0123456789abcdef/video/old.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        video.setLastModified(System.currentTimeMillis() - 90L * 24 * 3600 * 1000);
        assertNull(CleanWXSDK.getClearModule(app, CleanWXSDK.TYPE_WECHAT));
        assertNull(CleanWXSDK.getClearModule(app, CleanWXSDK.TYPE_QQ));

        ActivityController<CleanWXMainActivity> screen = Robolectric.buildActivity(CleanWXMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, screen.get().findViewById(R.id.list_multiple_status_view).getVisibility());
        assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.clean_main_list_view)).getAdapter().getItemCount());
        assertFalse(screen.get().findViewById(R.id.clean_main_btn_clean).isEnabled());
        screen.pause().stop().destroy();
        assertTrue(video.exists());
    }

    /** No row of the deep clean hub spins: each scan ends at once with nothing found. */
    @Test
    public void deepCleanHubRowsEndWithNothingAtTheLicenceRefusals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Download").mkdirs();
        RandomAccessFile big = new RandomAccessFile(new File(root, "Download/old.iso"), "rw");
        big.setLength(20L * 1024 * 1024);
        big.close();
        new File(root, "DCIM/Camera").mkdirs();
        new FileOutputStream(new File(root, "DCIM/Camera/a.jpg")).close();
        assertNull(PritaNia.getInstance(app).queryInterface(IPhotoSimilar.class));
        assertNull(PritaNia.getInstance(app).queryInterface(IPhotoCompress.class));
        try {
            ActivityController<DeepCleanActivity> hub = Robolectric.buildActivity(DeepCleanActivity.class).setup();
            ShadowLooper.idleMainLooper();
            DeepCleanFetureAdapter rows = (DeepCleanFetureAdapter) ((RecyclerView) hub.get().findViewById(R.id.rv_list)).getAdapter();
            for (String tag : new String[]{DeepCleanFetureAdapter.TAG_WECHAT_CLEAN, DeepCleanFetureAdapter.TAG_QQ_CLEAN,
                    DeepCleanFetureAdapter.TAG_PHOTO_CLEAN, DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN,
                    DeepCleanFetureAdapter.TAG_SOFT_CLEAN, DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN,
                    DeepCleanFetureAdapter.TAG_MEDIA_CLEAN}) {
                assertEquals(tag, 0, rows.getDeepCleanFeature(tag).getSize());
            }
            // the picture row opens the photo screen, which shows nothing found
            hub.get().onDeepCleanItemClick(null, 2, DeepCleanFetureAdapter.TAG_PHOTO_CLEAN);
            ActivityController<DeepCleanPicturesActivity> photos = Robolectric.buildActivity(DeepCleanPicturesActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
            assertEquals(android.view.View.VISIBLE, photos.get().findViewById(R.id.list_multiple_status_view).getVisibility());
            assertEquals(android.view.View.GONE, photos.get().findViewById(R.id.rv_list).getVisibility());
            photos.pause().stop().destroy();
            hub.pause().stop().destroy();
        } finally {
            // the helpers that hold no module stay for the process; later tests start without them
            for (Class<?> helper : new Class<?>[]{DeepCleanWxHelper.class, DeepCleanQQHelper.class, DeepCleanPicturesHelper.class}) {
                field(helper, "instance").set(null, null);
                field(helper, "callCount").set(null, 0);
            }
        }
    }

    @Test
    public void blockSdkStartsNothingAtTheLicenceRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a process starts without the tables and call engine earlier tests set up
        ((List<?>) field(SafeGuardProvider.class, "providers").get(null)).clear();
        field(SdkProviderDelegate.class, "registered").set(null, false);
        field(CallBlockManager.class, "instance").set(null, null);
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        own.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01")};
        try {
            QHSDKContext.init(app, AppConstants.HIP_SDK_AUTH_CODE);
            fail("the auth code must be refused");
        } catch (SecurityException expected) {
            // as the app's start catches it
        }
        assertNull(CallBlockManager.getInstance().getCallBlock());

        HIPBlackUserInfo user = new HIPBlackUserInfo();
        user.phone = "13800138000";
        HIPUserListManager.getInstance().addBlackUser(user);
        Activity list = Robolectric.buildActivity(HIPCommonListActivity.class, new Intent(app, HIPCommonListActivity.class)
                .putExtra("extra_type", HIPCommonListActivity.TYPE_BLACK_LIST)).setup().get();
        ListView lv = list.findViewById(R.id.lv_data);
        for (int i = 0; i < 100 && lv.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, lv.getAdapter().getCount());

        // its receivers intercept nothing: a keyword SMS and a stranger's call at night get through
        HIPKeywordInfo keyword = new HIPKeywordInfo();
        keyword.content = "loan";
        HIPDBManager.getInstance(app).save(keyword);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        HIPSpUtil.setBotherDate(app, hm.format(new Date(now - 3600_000)), hm.format(new Date(now + 3600_000)));
        HIPSpUtil.save(app, "night_not_bother", true);
        app.sendBroadcast(HarassTestSupport.sms("10690001", "cheap loan today"));
        app.sendBroadcast(HarassTestSupport.ringing("13700137000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HIPDBManager.getInstance(app).loadHIPSmsList(1, 30).iterator().hasNext());
        assertTrue(HIPDBManager.getInstance(app).loadHIPPhoneList().isEmpty());
        assertEquals(0, BaseSPUtils.getInt(app, "key_hip_count", 0));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
