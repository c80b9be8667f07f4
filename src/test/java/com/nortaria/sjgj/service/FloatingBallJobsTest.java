/*
 * Drives HubService's floating-ball windows under Robolectric and finds them through the shadow
 * window manager rather than through the service's own fields. Each test sets the overlay
 * permission and the floating-window preference, creates the service, then calls tick so that the
 * service's timer fires in real time and its posted work runs on the main looper. Taps and long
 * presses on the ball lead to the rocket panel dialog or to the rocket pad. The shadow activity
 * manager's recorded background package shows whether a running app was stopped. Both panel tests
 * share launchRocketFromPanelWithRunningGame for their setup.
 */
package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nortaria.sjgj.R;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The floating ball, its rocket and the rocket panel, from HubService.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallJobsTest {

    /** The windows showing the view with this id, in the order they were added. */
    private static List<View> windowsWith(int id) {
        // Every window added through the application's window manager is scanned. A window counts
        // when the id appears anywhere in its view tree, so the ball window and the rocket-pad
        // window are told apart by an id inside each.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        List<View> windows = new ArrayList<>();
        for (View v : shadow.getViews()) {
            if (v.findViewById(id) != null) {
                windows.add(v);
            }
        }
        return windows;
    }

    /**
     * Returns null rather than throwing when no window carries the id, which the overlay-denied
     * test relies on. With several matches, the earliest added window wins.
     */
    private static View windowWith(int id) {
        List<View> windows = windowsWith(id);
        return windows.isEmpty() ? null : windows.get(0);
    }

    /** Waits for the ball's once-a-second tick and runs what it posted to the main thread. */
    private static void tick() throws InterruptedException {
        // 1300 ms is more than one second, so at least one tick of the service's timer has fired
        // on its own thread before the main looper is drained.
        Thread.sleep(1300);
        // Runs the tasks that the tick has posted to the main looper by this point.
        ShadowLooper.idleMainLooper();
    }

    /** The ball follows its setting: shown while on, hidden once switched off. */
    @Test
    public void floatingBallShowsWhenEnabledAndHidesWhenDisabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", true)
                .putBoolean("app_stats_floating_window", false).commit();
        Robolectric.buildService(HubService.class).create();

        // The ball window is found straight after create, before any tick. The reference is kept
        // so that later checks read the same view after the preference changes.
        View ball = windowWith(R.id.circleProgressBar);
        tick();
        assertEquals(View.VISIBLE, ball.getVisibility());

        // The next tick sees the preference switched off and hides the existing window with GONE,
        // which the assertion reads on the same view.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", false).commit();
        tick();
        assertEquals(View.GONE, ball.getVisibility());
    }

    /** The ball leaves with its service and stays away; the next start brings exactly one back. */
    @Test
    public void floatingBallLeavesWithItsServiceAndOneComesBackWithTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", true).commit();
        // The service is created and destroyed in one chain. The two ticks that follow give any
        // timer still running two chances to bring a ball back.
        Robolectric.buildService(HubService.class).create().destroy();
        tick();
        tick();
        assertEquals(0, windowsWith(R.id.circleProgressBar).size());

        // A fresh service adds one ball. A count of two would mean the destroyed service's ball
        // came back as well.
        Robolectric.buildService(HubService.class).create();
        tick();
        assertEquals(1, windowsWith(R.id.circleProgressBar).size());
    }

    /** Without the overlay the ball is not up; granting it (the settings then turn the ball on) brings one up. */
    @Test
    public void floatingBallComesUpWhenOverlayIsGrantedLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the permission and the preference start off, so no ball window exists after create.
        ShadowSettings.setCanDrawOverlays(false);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", false).commit();
        Robolectric.buildService(HubService.class).create();
        assertNull(windowWith(R.id.circleProgressBar));

        // The permission is granted and the preference is turned on together, and the next tick
        // brings up a single visible ball.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", true).commit();
        tick();
        assertEquals(View.VISIBLE, windowWith(R.id.circleProgressBar).getVisibility());
        assertEquals(1, windowsWith(R.id.circleProgressBar).size());
    }

    /**
     * Taps the ball while com.example.game runs; the rocket panel lists it (and the protect-list
     * entry), then its rocket is launched. Returns the activity manager that records what it stopped.
     */
    private static ActivityManager launchRocketFromPanelWithRunningGame(Application app) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Shared setup for both rocket-panel tests: the ball is enabled and need_clean_everyday is
        // stored as the current time.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", true)
                .putLong("need_clean_everyday", System.currentTimeMillis()).commit();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // The app is installed under uid 10123, and a running service with that same uid is
        // reported, which lets the panel match a running process to com.example.game.
        game.applicationInfo.uid = 10123;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.uid = 10123;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(service));
        Robolectric.buildService(HubService.class).create();
        tick();

        // Tapping the ball opens the rocket panel, which is then the latest dialog.
        windowWith(R.id.circleProgressBar).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Ten rounds of 300 ms looper time plus 100 ms real sleep, about 3 s and 1 s in all, let
        // the panel's background listing finish and post its rows.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        // Two rows: the running game and the protect-list entry.
        assertEquals(2, list.getAdapter().getItemCount());

        // After the rocket button is tapped, five seconds of looper time let delayed work run
        // before the caller reads the activity manager.
        panel.findViewById(R.id.iv_rocket).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return am;
    }

    /** Tapping the ball opens the rocket panel; it lists the running app, the rocket stops it. */
    @Test
    public void rocketPanelListsRunningAppsAndBoostKillsThem() throws Exception {
        ActivityManager am = launchRocketFromPanelWithRunningGame(RuntimeEnvironment.getApplication());
        // getBackgroundPackage is the package last passed to killBackgroundProcesses, so this
        // shows the game was stopped.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    /** An app on the protect list is listed on the rocket panel but the rocket leaves it running. */
    @Test
    public void rocketLeavesAProtectedAppRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is set before the whitelist is used. It is reset to null in finally, so
        // tests run later in the same JVM see it unset even when an assertion fails.
        ClearCore.instance = ClearCoreFactory.create(app); // behind the licence check
        try {
            IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(app);
            // The whitelist is set up for process entries, and the game is saved to it before the
            // service starts.
            whitelist.init(IWhitelist.TYPE_PROCESS);
            WhitelistInfo keep = new WhitelistInfo();
            keep.packageName = "com.example.game";
            whitelist.insert(keep);
            whitelist.save();
            ActivityManager am = launchRocketFromPanelWithRunningGame(app);
            // Null means killBackgroundProcesses was never called, even though the panel still
            // lists the app.
            assertNull(shadowOf(am).getBackgroundPackage());
        } finally {
            ClearCore.instance = null;
        }
    }

    /** A long-pressed ball becomes the rocket; let go on the pad, it stops the running app. */
    @Test
    public void rocketLaunchBoostsMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preference_floating_window", true).commit();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(game.packageName, "Main");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Unlike the panel helper, this test reports the game as a running task whose base
        // activity names the package, not as a running service.
        shadowOf(am).setTasks(Collections.singletonList(task));
        Robolectric.buildService(HubService.class).create();
        tick();

        // A long press turns the ball into the rocket and adds the pad window, which is found by
        // rocketPlatformBg.
        windowWith(R.id.circleProgressBar).performLongClick();
        View rocket = windowWith(R.id.rocketPlatformBg);
        // The pad window is laid out by hand at 1080 by 1920, so its views get real bounds and
        // getGlobalVisibleRect returns a usable rectangle.
        rocket.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        Rect pad = new Rect();
        rocket.findViewById(R.id.rocketPlatformBg).getGlobalVisibleRect(pad);
        // The ball is looked up again after the long press, so the touches go to the window now
        // showing the ball.
        View ball = windowWith(R.id.circleProgressBar);
        long now = SystemClock.uptimeMillis();
        // A move and then an up at the pad's centre, with the same timestamps, make a drag that
        // ends on the pad.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                pad.centerX(), pad.centerY(), 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                pad.centerX(), pad.centerY(), 0));
        // The app is stopped on release, before any looper time passes. After four more seconds
        // the ball is visible again.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }
}
