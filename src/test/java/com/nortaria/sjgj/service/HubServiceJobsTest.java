/*
 * Checks under Robolectric that the service draws a floating traffic window when overlays are
 * allowed and the window's preference is on. The test then checks that the window's speed text
 * follows the total byte counters after one second of looper time, and that turning the preference
 * off hides the window. windowWith finds that window among the views the shadow window manager
 * holds by looking for a child with the given id.
 */
package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.PrefrencesKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HubServiceJobsTest {

    /**
     * Returns the first added window view that contains the id, or null when none does, so a
     * missing window shows up as a NullPointerException at its first use.
     */
    private static View windowWith(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        for (View v : shadow.getViews()) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** With its setting on, the service shows the traffic window and it shows the speed. */
    @Test
    public void trafficWindowShowsCurrentSpeed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PrefrencesKey.KEY_TRAFFIC_FLOAT_WINDOW, true).commit();
        // These are the baseline counts read when the service is created; the sent count is zero,
        // so only the later increase in received bytes shows as speed.
        ShadowTrafficStats.setTotalRxBytes(1000000);
        ShadowTrafficStats.setTotalTxBytes(0);
        Robolectric.buildService(HubService.class).create();

        View window = windowWith(R.id.tv_traffic_speed);
        assertEquals(View.VISIBLE, window.getVisibility());
        // 300 × 1024 = 307200 more received bytes over the one second idled below is shown as
        // 300K/S.
        ShadowTrafficStats.setTotalRxBytes(1000000 + 300 * 1024);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView speed = window.findViewById(R.id.tv_traffic_speed);
        assertEquals("300K/S", speed.getText().toString());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PrefrencesKey.KEY_TRAFFIC_FLOAT_WINDOW, false).commit();
        // No looper idle follows the commit, so the window has to be hidden by the time commit
        // returns.
        assertEquals(View.GONE, window.getVisibility());
    }
}
