/*
 * Exercises the permission-guide layer on Robolectric's generic ROM. AuthGuideHelper hands out one
 * AuthGuider whose status queries follow the platform's granted permissions and are stored in
 * AuthPrefs. Its guide requests start a settings activity and raise per-item and total counters.
 * PermissionUtil sits on top and falls back to app-op checks when the guider returns -1.
 */
package com.nortaria.sjgj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.provider.Settings;

import com.nortaria.sjgj.base.util.PermissionUtil;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixnetra.AuthPrefs;
import ixnetra.CommonRom;

@RunWith(RobolectricTestRunner.class)
public class AuthGuideJobsTest {

    @Before
    public void freshGuider() throws Exception {
        // AuthGuideHelper keeps its instance in a static field, while Robolectric builds a new
        // Application for each test. Clearing sInstance therefore makes each test build a guider
        // on its own Application.
        java.lang.reflect.Field f = AuthGuideHelper.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Robolectric's ROM is no OEM one: the generic adapter, not adapted; statuses are live. */
    @Test
    public void romNotAdaptedAndStatusFollowsPlatform() {
        Application app = RuntimeEnvironment.getApplication();
        AuthGuider guider = AuthGuideHelper.getInstance(app).getAuthGuider();
        assertTrue(AuthGuider.getCurrentRom() instanceof CommonRom);
        assertFalse(guider.isRomAdapted());
        assertEquals(6, guider.queryAuthStatus(24));
        assertEquals(2, guider.queryAuthStatus(3));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granting READ_CONTACTS moves item 3 from status 2 to 1, and the same 1 is then read from
        // AuthPrefs, so a query also records its answer.
        assertEquals(1, guider.queryAuthStatus(3));
        assertEquals(1, AuthPrefs.getAuthStatus(3));
    }

    /** On a ROM the guide doesn't cover, permission checks fall back to the app ops. */
    @Test
    public void unadaptedRomFallsBackToAppOps() {
        Application app = RuntimeEnvironment.getApplication();
        AuthGuider guider = AuthGuideHelper.getInstance(app).getAuthGuider();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(-1, PermissionUtil.isAllowed(guider, 3));
        assertTrue(PermissionUtil.isContactsEnable(guider, app));
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The permission stays granted, yet setting op 4 to MODE_IGNORED for this uid and package
        // turns isContactsEnable false. Once isAllowed returns -1, the app-op mode decides.
        shadowOf(ops).setMode(4, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtil.isContactsEnable(guider, app));
    }

    /** Guiding opens the usage-access page and counts the guide. */
    @Test
    public void guideOpensSettingsAndCounts() {
        Application app = RuntimeEnvironment.getApplication();
        AuthGuider guider = AuthGuideHelper.getInstance(app).getAuthGuider();
        assertTrue(guider.startAuthGuide(24));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next.getAction());
        assertEquals(1, AuthPrefs.getAuthGuideCount(24));
        // Guiding item 3 returns false, yet the total goes from 1 to 2, so an attempt that fails
        // still adds to the total.
        assertFalse(guider.startAuthGuide(3));
        assertEquals(2, AuthPrefs.getTotalGuideCount());
    }
}
