/*
 * Opens HubActivity with different tags and checks what each tag's screen shows or starts: the
 * hidden diagnostics screen lists and copies device identifiers, and the clean-up screen's menu
 * leads to the clean screen. open() runs the full activity setup, so views and menus exist when a
 * test reads them.
 */
package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private HubActivity open(String tag) {
        // The tag in EXTRA_TAG selects which screen HubActivity shows.
        Intent intent = new Intent(app, HubActivity.class).putExtra(HubActivity.EXTRA_TAG, tag);
        return Robolectric.buildActivity(HubActivity.class, intent).setup().get();
    }

    @Test
    public void hiddenDiagnosticsShowsDeviceIds() {
        // Set before open(), since the text is read straight after setup.
        BaseSPUtils.save(BaseSPUtils.TYPE_DEFAULT, app, "push_client_id", "client-42");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Granted before setting the IMEI so the screen is allowed to read phone state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");

        HubActivity activity = open("hided");
        String text = ((TextView) activity.findViewById(R.id.infoText)).getText().toString();
        // The labels end in a full-width colon, so the checks must use the same character.
        assertTrue(text, text.contains("pushClientId：client-42"));
        assertTrue(text, text.contains("aid：a1b2c3"));
        assertTrue(text, text.contains("imei：861234567890123"));
        // dhid is read back from preferences after open, whatever value it holds then.
        String dhid = BaseSPUtils.getString(BaseSPUtils.TYPE_DEFAULT, app, "key_dhid");
        assertTrue(text, text.contains("dhid：" + dhid));

        // The copy button puts the bare push client id on the clipboard, without its label.
        activity.findViewById(R.id.copyPushClientIdButton).performClick();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("client-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cleanUpMenuOpensTheCleanScreen() {
        HubActivity activity = open("cheanup");
        shadowOf(activity).clickMenuItem(R.id.menu_weight_reducing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.nortaria.sjgj.clean.CleanMainActivity", next.getComponent().getClassName());
    }
}
