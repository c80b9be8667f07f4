/*
 * Checks the permission manager screen, whose layout is reached by position: a ScrollView holding
 * one row per permission, each with its grant button as the second child. With overlays already
 * allowed, that row's button is disabled. The usage row's button opens the usage-access settings
 * page, and finishing returns RESULT_OK with the caller's tag.
 */
package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerJobsTest {

    /** A row opens the page that grants its permission; the caller gets its tag back. */
    @Test
    public void rowOpensGrantPageAndResultCarriesTag() {
        ShadowSettings.setCanDrawOverlays(true);
        // This is the tag the caller passes in and expects to get back in the result.
        Intent intent = new Intent().putExtra("tag", "appstatspermissionsettings");
        ActivityController<PermissionManagermentActivity> controller =
                Robolectric.buildActivity(PermissionManagermentActivity.class, intent).setup();
        PermissionManagermentActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The path goes content, then ScrollView, then the LinearLayout of rows, so reordering
        // rows or their children breaks these casts.
        LinearLayout list = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        Button overlay = (Button) ((LinearLayout) list.getChildAt(0)).getChildAt(1);
        // The button is disabled because the overlay permission was granted above.
        assertFalse(overlay.isEnabled());
        Button usage = (Button) ((LinearLayout) list.getChildAt(1)).getChildAt(1);
        usage.performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // The result is read after finish, so it must be set by the time finish returns.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("appstatspermissionsettings",
                shadowOf(activity).getResultIntent().getStringExtra("tag"));
    }
}
