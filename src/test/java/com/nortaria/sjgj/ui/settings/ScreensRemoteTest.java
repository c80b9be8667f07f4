/*
 * Checks the remote-config path end to end: a local ConfigServer serves CONFIG encrypted under a
 * per-run key and IV, ConfigManager.refreshSwitch fetches it, and the test then reads both the
 * static FunctionDebug switches and the stored ad config. Every global it touches is saved or set
 * first and put back in the finally block: the config URL, the AES key and IV, five switches and
 * the cached config. That way a failed assertion does not carry the local server URL or changed
 * switches into later tests.
 */
package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.HttpUrl;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.utils.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import localserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensRemoteTest {

    // the shape of ADDebugUtil's sample
    private static final String CONFIG = "{\"switches\":{\"update_sdk_open\":false,\"ad_open\":true,"
            + "\"update_oj\":false,\"wx_clean_dialog\":true,\"wf_call\":false},"
            + "\"splash_ad\":{\"open\":true,\"open_link\":false},"
            + "\"wx_clean_switch\":{\"switch\":true,\"pic_desc\":\"Chat photos of last month\","
            + "\"video_desc\":\"Chat videos of last week\",\"audio_desc\":\"Chat voice of 10 days ago\"},"
            + "\"retCd\":\"1\"}";

    @Test
    public void remoteConfigIsFetchedSavedAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // JNIUtil's native library gives no key: this test plays its part with a key of its own,
        // which the replacement server is given too
        String key = UUID.randomUUID().toString().substring(0, 16);
        // Sixteen characters of a random UUID are 8 hex digits, a hyphen, 4 hex digits, a hyphen
        // and 2 hex digits, which gives a 16-byte ASCII string: the length an AES-128 key and an
        // AES IV take.
        String iv = UUID.randomUUID().toString().substring(0, 16);
        ConfigServer server = new ConfigServer(key, iv);
        server.publish(LocalUtils.getVersionCode(app), CONFIG);
        String savedUrl = HttpUrl.URL_APP_CONFIG;
        boolean adBox = FunctionDebug.AD_BOX, wxDialog = FunctionDebug.WX_CLEAN_DIALOG, oj = FunctionDebug.UPLOAD_OJ,
                wfCall = FunctionDebug.WIFI_KEY_SERVICE_START, upgrade = FunctionDebug.UPGRADE_SDK;
        try {
            HttpUrl.URL_APP_CONFIG = server.url();
            AppConstants.AES_KEY = key;
            AppConstants.AES_IV = iv;
            // The cached config is emptied before the fetch, so what loadAdConfig returns later
            // comes from this run and not from an earlier save.
            BaseSPUtils.save(app, BaseSPUtils.KEY_FILE_CACHE_AD_CONFIG, "");

            ConfigManager.getInstance().refreshSwitch(app);
            // Waits at most 250 × 20 ms = 5 s for the refresh to set WX_CLEAN_DIALOG, which CONFIG
            // turns on. The assertions run either way, so a late or missing fetch shows up as
            // their failure.
            for (int i = 0; i < 250 && !FunctionDebug.WX_CLEAN_DIALOG; i++) {
                Thread.sleep(20);
            }

            // saved, and the switches applied as LocalUtils.initSwitchConfig reads them
            assertTrue(FunctionDebug.WX_CLEAN_DIALOG);
            assertTrue(FunctionDebug.AD_BOX);
            assertFalse(FunctionDebug.UPLOAD_OJ);
            assertFalse(FunctionDebug.WIFI_KEY_SERVICE_START);
            // splash ads stay off whatever the config says
            assertFalse(FunctionDebug.SPLASH_AD);
            // read back as the WeChat clean screen reads it
            ADConfigsResp config = ConfigManager.getInstance().loadAdConfig(app);
            assertNotNull(config.wxCleanConfigInfo);
            assertEquals("Chat photos of last month", config.wxCleanConfigInfo.pic_desc);
            assertEquals("Chat voice of 10 days ago", config.wxCleanConfigInfo.audio_desc);
        } finally {
            HttpUrl.URL_APP_CONFIG = savedUrl;
            // The key and IV are not saved beforehand; they are reset to null, which leaves them
            // unset for whatever runs next.
            AppConstants.AES_KEY = null;
            AppConstants.AES_IV = null;
            FunctionDebug.AD_BOX = adBox;
            FunctionDebug.WX_CLEAN_DIALOG = wxDialog;
            FunctionDebug.UPLOAD_OJ = oj;
            FunctionDebug.WIFI_KEY_SERVICE_START = wfCall;
            FunctionDebug.UPGRADE_SDK = upgrade;
            BaseSPUtils.save(app, BaseSPUtils.KEY_FILE_CACHE_AD_CONFIG, "");
            server.stop();
        }
    }
}
