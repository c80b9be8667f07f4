package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.qihoo360.UpdateUtil;
import com.qihoo.security.services.DeepScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ProtectionSettingsJobsTest {

    private HubActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HubActivity.class).putExtra(HubActivity.EXTRA_TAG, tag);
        return Robolectric.buildActivity(HubActivity.class, intent).setup().get();
    }

    @Test
    public void protectionSettingsPersist() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        HubActivity activity = open("protectionsettings");

        AppSettingItem blocking = activity.findViewById(R.id.preference_url_blocking);
        assertTrue(blocking.isSwitchChecked());
        blocking.findViewById(R.id.cb_switch).performClick();
        assertFalse(sp.getBoolean("preference_url_blocking", true));

        activity.findViewById(R.id.preference_modes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fastMode).performClick();
        assertEquals(1, sp.getInt("preference_modes", 0));
        assertFalse(dialog.isShowing());

        // a new screen reads them back
        HubActivity again = open("protectionsettings");
        assertFalse(((AppSettingItem) again.findViewById(R.id.preference_url_blocking)).isSwitchChecked());
        assertTrue(((AppSettingItem) again.findViewById(R.id.preference_auto_update_database)).isSwitchChecked());
        TextView status = again.findViewById(R.id.preference_modes).findViewById(R.id.tv_hint);
        assertEquals(app.getString(R.string.protection_fast_mode), status.getText().toString());
    }

    @Test
    public void virusDatabaseUpdateInstallsTheServersList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileServer server = new FileServer();
        try {
            String list = "# version 2026.12.1\n0123456789abcdef0123456789abcdef 800 Trojan.Test\n";
            server.put("/vdb/signatures.txt", list.getBytes(StandardCharsets.UTF_8));
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
            sp.edit().putString(UpdateUtil.KEY_VDB_URL, server.url("/vdb/signatures.txt")).commit();

            HubActivity activity = open("protectionsettings");
            activity.findViewById(R.id.preference_update_database).performClick();
            AppSettingItem update = activity.findViewById(R.id.preference_update_database);
            TextView summary = update.findViewById(R.id.tv_summary);
            String expected = app.getString(R.string.protection_update_version) + "2026.12.1";
            for (int i = 0; i < 200 && !expected.contentEquals(summary.getText()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(expected, summary.getText().toString());
            assertEquals("2026.12.1", sp.getString("vdb_version", ""));
            File installed = DeepScanService.signatureFile(app);
            assertEquals(list, new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
    }
}
