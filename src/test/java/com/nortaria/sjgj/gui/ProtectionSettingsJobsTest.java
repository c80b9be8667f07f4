/*
 * Checks that the protection-settings screen of HubActivity saves its choices to the default
 * shared preferences, and that a second instance of the screen shows them again. The test turns
 * the URL-blocking switch off and picks fast mode from the modes dialog. It then opens the screen
 * anew and reads back each row's switch state and hint text.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ProtectionSettingsJobsTest {

    /**
     * Builds the intent by hand with the tag extra, then runs the activity through create, start
     * and resume via setup().
     */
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
        // Clicking the inner cb_switch, not the row, flips and saves the setting. The default of
        // true in the read below makes the assertion fail unless false was actually written.
        blocking.findViewById(R.id.cb_switch).performClick();
        assertFalse(sp.getBoolean("preference_url_blocking", true));

        activity.findViewById(R.id.preference_modes).performClick();
        // The modes row shows a dialog, and getLatestDialog picks the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fastMode).performClick();
        // Picking fast mode is expected to store 1 under preference_modes and to close the dialog.
        assertEquals(1, sp.getInt("preference_modes", 0));
        assertFalse(dialog.isShowing());

        // a new screen reads them back
        HubActivity again = open("protectionsettings");
        assertFalse(((AppSettingItem) again.findViewById(R.id.preference_url_blocking)).isSwitchChecked());
        // This switch is never touched, so it still shows its default on state.
        assertTrue(((AppSettingItem) again.findViewById(R.id.preference_auto_update_database)).isSwitchChecked());
        TextView status = again.findViewById(R.id.preference_modes).findViewById(R.id.tv_hint);
        assertEquals(app.getString(R.string.protection_fast_mode), status.getText().toString());
    }
}
