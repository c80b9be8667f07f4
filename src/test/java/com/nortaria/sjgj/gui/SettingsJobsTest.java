/*
 * Drives the HubActivity settings screens the way a user would, then checks what ends up in
 * preferences and which screens get started. Screens are opened through
 * HubActivity.startActivityByTag, so the intent under test is the app's own. clickOpens turns each
 * row click into a class name, with the tag appended for HubActivity, so every target can be
 * compared as a string. Rows that depend on permissions are checked twice: first with overlay and
 * notification-listener access absent, then with them granted through Robolectric shadows. The
 * floating-ball tests grant or withhold overlay and usage-stats access before the screen opens,
 * since the switches react to those grants.
 */
package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.redpacket.RedPacketConfigListActivity;
import com.nortaria.sjgj.service.NotificationCleanService;
import com.nortaria.sjgj.shortcut.touch_center.ShortcutCenterSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the screen as the app does, through HubActivity.startActivityByTag. */
    private HubActivity open(String tag) {
        // startActivityByTag only records the start on the shadow application. The recorded intent
        // is then replayed into a real activity through setup().
        HubActivity.startActivityByTag(app, tag);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(HubActivity.class, intent).setup().get();
    }

    private static AppSettingItem item(HubActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Clicks a row and returns the class name of the screen it started. */
    private static String clickOpens(HubActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce lets the next click through
        // If the click started nothing, next is null and the test fails with a
        // NullPointerException on the following line.
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        // Every HubActivity target differs only by tag. For example, a click that opens the
        // protection settings yields "com.nortaria.sjgj.gui.HubActivity#protectionsettings".
        return HubActivity.class.getName().equals(name) ? name + "#" + next.getStringExtra(HubActivity.EXTRA_TAG) : name;
    }

    @Test
    public void settingsSwitchesPersist() {
        HubActivity activity = open("settings");
        assertTrue(item(activity, R.id.menu_shortcut_switch).isSwitchChecked());
        item(activity, R.id.menu_shortcut_switch).findViewById(R.id.cb_switch).performClick();
        // Reading with a default of true makes this fail unless false was actually written.
        assertFalse(BaseSPUtils.getBoolean(app, "shortcut_switch", true));
        // With the shortcut switch off, the row that leads to its setup screen is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.menu_shortcut_set).getVisibility());

        // turning the notification bar off asks first
        item(activity, R.id.menu_notify_switch).findViewById(R.id.cb_switch).performClick();
        // Switching the notification bar off does not save at once. It shows a confirm popup, and
        // that popup's OK button does the write.
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btn_dlg_ok).performClick();
        assertFalse(BaseSPUtils.getBoolean(app, "notificaiton_switch", true));

        // A fresh instance re-reads the stored values, so all three states must survive a new
        // screen.
        HubActivity again = open("settings");
        assertFalse(item(again, R.id.menu_shortcut_switch).isSwitchChecked());
        assertFalse(item(again, R.id.menu_notify_switch).isSwitchChecked());
        assertEquals(View.GONE, again.findViewById(R.id.menu_shortcut_set).getVisibility());
    }

    @Test
    public void settingsLinksOpenTheirScreens() {
        HubActivity activity = open("settings");
        String pkg = "com.nortaria.sjgj.";
        assertEquals(pkg + "ui.settings.PermissionManagermentActivity", clickOpens(activity, R.id.menu_permission_managerment));
        assertEquals(pkg + "gui.HubActivity#protectionsettings", clickOpens(activity, R.id.menu_security_guard));
        assertEquals(pkg + "gui.HubActivity#floatingwindowsettings", clickOpens(activity, R.id.preference_floating_window));
        assertEquals(pkg + "ui.settings.CleanSpeedProtectListActivity", clickOpens(activity, R.id.menu_clean_up_speed));
        assertEquals(pkg + "harassintercep.HIPSettingsActivity", clickOpens(activity, R.id.menu_hip_settings));
        assertEquals(pkg + "ui.settings.TrafficSettingActivity", clickOpens(activity, R.id.menu_traffic_settings));
        assertEquals(pkg + "ui.settings.AppUpdateActivity", clickOpens(activity, R.id.menu_update_settings));
        assertEquals(pkg + "ui.settings.PushMessageActivity", clickOpens(activity, R.id.menu_message_center));
        assertEquals(pkg + "ui.settings.AboutActivity", clickOpens(activity, R.id.menu_about));

        // The shortcut-set row is still clickable here because this test leaves the switch at its
        // default of on.
        assertEquals(ShortcutCenterSetActivity.class.getName(), clickOpens(activity, R.id.menu_shortcut_set));
        // Creating the shortcut center screen is what the next assertion expects to raise the
        // shortcut-center status flag.
        Robolectric.buildActivity(ShortcutCenterSetActivity.class).setup();
        assertTrue(AppFuncStatusUtil.getInstance().isOpenShortcutCenter());
    }

    @Test
    public void permissionLinksAskForThePermissionsFirst() {
        HubActivity activity = open("settings");
        // Without overlay or notification-listener access, these rows lead to a permission screen
        // instead of their own feature.
        assertEquals("com.nortaria.sjgj.gui.HubActivity#rocketpermissionsettings", clickOpens(activity, R.id.menu_notify_clean_switch));
        assertEquals("com.nortaria.sjgj.ui.settings.PermissionManagermentActivity", clickOpens(activity, R.id.menu_rp_switch));

        ShadowSettings.setCanDrawOverlays(true);
        // Lists the app's service as an enabled notification listener, in the package/class form
        // this secure setting holds.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCleanService.class.getName());
        assertEquals("com.nortaria.sjgj.ui.settings.NotificationCleanActivity", clickOpens(activity, R.id.menu_notify_clean_switch));
        assertEquals(RedPacketConfigListActivity.class.getName(), clickOpens(activity, R.id.menu_rp_switch));
        // As with the shortcut center, the red-packet status flag is expected to turn on once its
        // screen has been created.
        Robolectric.buildActivity(RedPacketConfigListActivity.class).setup();
        assertTrue(AppFuncStatusUtil.getInstance().isOpenRedPacket());
    }

    @Test
    public void floatingWindowSettingsSwitchesPersist() {
        ShadowSettings.setCanDrawOverlays(true);
        // Grants usage-stats access for the app's own uid and package. The ball switch takes the
        // desktop-only switch along only while this grant holds.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        HubActivity activity = open("floatingwindowsettings");
        // The ball switch starts off even with both grants, so the first click turns it on.
        assertFalse(item(activity, R.id.preference_floating_window).isSwitchChecked());

        // the ball switch takes the desktop-only switch along while usage access is granted
        item(activity, R.id.preference_floating_window).findViewById(R.id.cb_switch).performClick();
        assertTrue(sp.getBoolean("preference_floating_window", false));
        assertTrue(sp.getBoolean("app_stats_floating_window", false));
        item(activity, R.id.app_stats_floating_window).findViewById(R.id.cb_switch).performClick();
        assertFalse(sp.getBoolean("app_stats_floating_window", true));

        HubActivity again = open("floatingwindowsettings");
        assertTrue(item(again, R.id.preference_floating_window).isSwitchChecked());
        assertFalse(item(again, R.id.app_stats_floating_window).isSwitchChecked());
    }

    @Test
    public void floatingBallWithoutOverlayPermissionGuidesAndTurnsOnOnReturn() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric's package manager resolves no activity for the overlay-settings intent
        // unless one is registered. This settings page makes that intent resolvable.
        ResolveInfo settingsPage = new ResolveInfo();
        settingsPage.activityInfo = new ActivityInfo();
        settingsPage.activityInfo.packageName = "com.android.settings";
        settingsPage.activityInfo.name = "com.android.settings.OverlaySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + app.getPackageName())), settingsPage);
        HubActivity.startActivityByTag(app, "floatingwindowsettings");
        // The controller is kept so the test can pause and resume this same activity later.
        ActivityController<HubActivity> controller =
                Robolectric.buildActivity(HubActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        HubActivity activity = controller.get();
        item(activity, R.id.preference_floating_window).findViewById(R.id.cb_switch).performClick();
        // Without overlay access, the click leaves the switch and its stored value off. It starts
        // the system overlay settings and adds the guide view to the window manager.
        assertFalse(item(activity, R.id.preference_floating_window).isSwitchChecked());
        assertFalse(sp.getBoolean("preference_floating_window", true));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(guideShown(wm));

        ShadowSettings.setCanDrawOverlays(true);
        // Granting access and then pausing and resuming simulates a return from system settings.
        // The switch is then expected to be on and saved, and the guide to be gone.
        controller.pause().resume();
        assertTrue(item(activity, R.id.preference_floating_window).isSwitchChecked());
        assertTrue(sp.getBoolean("preference_floating_window", false));
        assertFalse(guideShown(wm));
    }

    private static boolean guideShown(WindowManager wm) {
        // Looks through every view the shadow window manager holds; only a PMGuideView instance
        // counts.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof PMGuideView) {
                return true;
            }
        }
        return false;
    }
}
