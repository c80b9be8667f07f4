package com.nortaria.sjgj.download;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.elbebex.sdk.common.FileUtils;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.openapi.AppRegInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.nortaria.sjgj.common.FunctionDebug;
import com.wifi.analytics.WkAnalyticsAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.FileServer;
import localserver.UpgradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self-upgrade flow with FunctionDebug.UPGRADE_SDK on, started as WiFiHubApplication's
 * initUpgradeSdk does; strategy type 2 = silent download, then install check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {
    private FileServer files;
    private UpgradeServer upgrade;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        files = new FileServer();
        upgrade = new UpgradeServer();
        UpgradeManager.setServerUrl(upgrade.url());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FunctionDebug.UPGRADE_SDK = true;
    }

    @After
    public void tearDown() {
        FunctionDebug.UPGRADE_SDK = false;
        files.stop();
        upgrade.stop();
    }

    private void initAsApp() {
        AppRegInfo info = new AppRegInfo();
        info.mAppId = "appid";
        info.mChannelID = "channel";
        UpgradeApi.init(app, info);
    }

    private static List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            ids.add(e.id);
        }
        return ids;
    }

    private static Map<String, String> lastParams(String id) {
        Map<String, String> params = null;
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            if (e.id.equals(id)) {
                params = e.params;
            }
        }
        return params;
    }

    private File apk() {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade_33020.apk");
    }

    @Test
    public void fetchesInfoDownloadsAndVerifiesMd5() throws Exception {
        byte[] body = LiveSdkJobsTest.data(150 * 1024, 3);
        files.put("/apk/new.apk", body);
        File tmp = File.createTempFile("apk", ".bin");
        Files.write(tmp.toPath(), body);
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), FileUtils.getFileMd5(tmp), body.length, 2);
        int before = eventIds().size();

        initAsApp();
        LiveSdkJobsTest.waitFor(() -> eventIds().contains("upgrade_1008") || eventIds().contains("upgrade_1007"));

        assertEquals("init", upgrade.requests.get(0).getString("checkPoint"));
        assertEquals(33020, UpgradeApi.getUpgradeInfo().versionCode);
        List<String> ids = eventIds().subList(before, eventIds().size());
        // download started and completed, MD5 matched; then refused by the signature check (the
        // served file is no package signed like this app), which deletes it
        assertTrue(ids.contains("upgrade_1019"));
        assertTrue(ids.contains("upgrade_1009"));
        assertFalse(ids.contains("upgrade_1007"));
        assertTrue(ids.contains("upgrade_1008"));
        assertFalse(apk().exists());
    }

    @Test
    public void refusesFileWhoseMd5Differs() throws Exception {
        byte[] body = LiveSdkJobsTest.data(80 * 1024, 4);
        files.put("/apk/new.apk", body);
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), "0123456789abcdef0123456789abcdef",
                body.length, 2);

        initAsApp();
        LiveSdkJobsTest.waitFor(() -> eventIds().contains("upgrade_1037"));

        Map<String, String> params = lastParams("upgrade_1037");
        assertEquals("0123456789abcdef0123456789abcdef", params.get("serMD5"));
        assertEquals(String.valueOf(body.length), params.get("fileSize"));
        assertTrue(eventIds().contains("upgrade_1007"));
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk().exists());
    }
}
