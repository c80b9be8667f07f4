/*
 * Covers the message centre, the main ongoing notification and the notification listener. The
 * message test stores push messages in the shared database, taps the link message and follows it
 * into the browser. The notification tests reset WifiNotifyManager's singleton so it uses this
 * test's application, then start HubService or NotificationCleanService. They read the click
 * PendingIntents out of RemoteViews by reflection and check which screen each one opens. The
 * database and BaseApplication's notify map persist across tests, so each test removes what it
 * adds.
 */
package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubManagerActivity;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.harassintercep.HIPMainActivity;
import com.nortaria.sjgj.model.NotifyInfo;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.service.NotificationCleanService;
import com.nortaria.sjgj.traffic.TrafficMainActivity;
import com.nortaria.sjgj.ui.FreeWifiDownloadActivity;
import com.nortaria.sjgj.ui.TempJumpActivity;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * Runs up to 100 rounds of a 20 ms sleep and a looper idle, about 2 s. On timeout it returns
     * without failing and leaves the assertions that follow to fail.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The date is a base plus the id, so a higher id is newer.
     */
    private static PushMessageInfo message(int id, int type, String title, String link) {
        PushMessageInfo info = new PushMessageInfo();
        info.id = id;
        info.type = type;
        info.title = title;
        info.body = "body " + id;
        info.date = 1700000000000L + id;
        info.link = link;
        return info;
    }

    @Test
    public void messageCentreListsStoredMessagesAndOpensALink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonDBManager db = CommonDBManager.getInstance(app);
        // the database outlives one test: start and end with no messages
        db.getDbUtils().delete(PushMessageInfo.class);
        // The finally block deletes the messages again even when an assertion fails.
        try {
            showAndOpen(db);
        } finally {
            db.getDbUtils().delete(PushMessageInfo.class);
        }
    }

    private void showAndOpen(CommonDBManager db) throws Exception {
        // Message 1 has no link and message 2 has one, and message 2 is the newer by date.
        db.saveOrUpdate(message(1, 1002, "Scan reminder", null));
        db.saveOrUpdate(message(2, 1001, "Offer", "http://127.0.0.1/offer"));

        final PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.time_line_recycler);
        // Waits for both the adapter count and the laid-out children, because the click below
        // needs a child view.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // newest first: the link message heads the list
        list.getChildAt(0).performClick();
        // The tap opens BrowserActivity with the link as data and marks the stored message read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/offer", next.getDataString());
        List<PushMessageInfo> stored = db.loadMsgList();
        // The first entry of loadMsgList is taken as the tapped message, so it too must list the
        // newest first.
        assertTrue(stored.get(0).read);

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        // The browser has to load the Intent's data URL into its WebView.
        assertEquals("http://127.0.0.1/offer", shadowOf(findWebView(browser)).getLastLoadedUrl());
    }

    private static WebView findWebView(android.app.Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView must be the content root's first child for this cast to hold.
        return (WebView) content.getChildAt(0);
    }

    /** WifiNotifyManager keeps the first context it is given: give it this test's application. */
    private static WifiNotifyManager notifyManager(Application app) throws Exception {
        Field instance = WifiNotifyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return WifiNotifyManager.getInstance(app);
    }

    /**
     * The click PendingIntents a RemoteViews holds, by view id. Each post refreshes the same views
     * on its own thread, so a read that meets a refresh is read again.
     */
    private static Map<Integer, PendingIntent> clickIntents(RemoteViews views) throws Exception {
        // Tries up to 20 times, 50 ms apart; the 20th ConcurrentModificationException is rethrown.
        for (int tries = 1; ; tries++) {
            try {
                return readClickIntents(views);
            } catch (java.util.ConcurrentModificationException e) {
                if (tries == 20) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    private static Map<Integer, PendingIntent> readClickIntents(RemoteViews views) throws Exception {
        Map<Integer, PendingIntent> intents = new HashMap<>();
        // RemoteViews' action list is read by reflection, and only click-response actions are
        // kept, keyed by view id, so a later action for the same id replaces an earlier one.
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(views)) {
            if (!action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                continue;
            }
            Object response = field(action, "mResponse");
            intents.put((Integer) field(action, "mViewId"), (PendingIntent) field(response, "mPendingIntent"));
        }
        return intents;
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks up the class chain because the field may be declared in a superclass; if no class
        // declares it, NoSuchFieldException names the field.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static String target(PendingIntent intent) {
        // Returns the class of the explicit component the PendingIntent wraps; an Intent without a
        // component makes this throw.
        return shadowOf(intent).getSavedIntent().getComponent().getClassName();
    }

    /** HubService, as the app starts it, posts the ongoing main notification; its tap and buttons open their screens. */
    @Test
    public void mainNotificationShowsItsButtonsAndEachOpensItsScreen() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        notifyManager(app);
        // The service Intent the app queued when it started is taken from the shadow, so the
        // service is created and started as the app does it.
        Robolectric.buildService(HubService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(nm).getNotification(4097) != null);
        Notification main = shadowOf(nm).getNotification(4097);
        assertNotNull(main);
        // The notification must be ongoing and have a registered channel under its channel id.
        assertTrue((main.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(nm.getNotificationChannel(main.getChannelId()));
        assertEquals(WiFiHubManagerActivity.class.getName(), target(main.contentIntent));
        // The -1 default makes a missing extra_from fail, not just a wrong value.
        assertEquals(8194, shadowOf(main.contentIntent).getSavedIntent().getIntExtra("extra_from", -1));

        // Each button is matched by view id to the screen its PendingIntent opens.
        Map<Integer, PendingIntent> buttons = clickIntents(main.contentView);
        assertEquals(TempJumpActivity.class.getName(), target(buttons.get(R.id.rl_wifi)));
        assertEquals(HIPMainActivity.class.getName(), target(buttons.get(R.id.rl_hip)));
        assertEquals(CleanMainActivity.class.getName(), target(buttons.get(R.id.rl_clean)));
        assertEquals(TrafficMainActivity.class.getName(), target(buttons.get(R.id.tv_notify_flow)));

        // the Wi-Fi button: without the Wi-Fi key app, the free Wi-Fi page
        Intent wifi = shadowOf(buttons.get(R.id.rl_wifi)).getSavedIntent();
        // Creating the activity is enough here, because the forward and the finish both happen
        // during create.
        TempJumpActivity jump = Robolectric.buildActivity(TempJumpActivity.class, wifi).create().get();
        assertEquals(FreeWifiDownloadActivity.class.getName(),
                shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    private static void post(NotificationCleanService service, String pkg, String title) {
        // This is a minimal notification that is only handed to the shadow as an active
        // notification.
        Notification n = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "any")
                .setSmallIcon(R.mipmap.ic_logo_notify).setContentTitle(title).setContentText(title + " text").build();
        // The key returned here picks out the matching StatusBarNotification, which is then
        // delivered to the listener as a post.
        String key = shadowOf(service).addActiveNotification(pkg, 1, n);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
            }
        }
    }

    @Test
    public void listenerRecordsAndRemovesNotificationsOfTheChosenAppsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared map is cleared first so the counts start from empty.
        BaseApplication.removeNotifyList();
        BaseSPUtils.save(app, BaseSPUtils.KEY_NOTIFY_CLEAN_SWITCH, true);
        // Notification cleaning is switched on with only the shop app chosen, and the shop app is
        // installed so it can be resolved.
        BaseSPUtils.setNotifyCleanApp(app, "com.example.shop", true);
        PackageInfo shopApp = new PackageInfo();
        shopApp.packageName = "com.example.shop";
        shopApp.applicationInfo = new ApplicationInfo();
        shopApp.applicationInfo.packageName = shopApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(shopApp);
        // The singleton is reset before the service is created, so it posts through this test's
        // application.
        notifyManager(app);
        NotificationCleanService service = Robolectric.buildService(NotificationCleanService.class).create().get();

        post(service, "com.example.shop", "Sale");
        post(service, "com.example.chat", "Hello");

        List<NotifyInfo> shop = BaseApplication.getNotifyList().get("com.example.shop");
        assertEquals(1, shop.size());
        assertEquals("Sale", shop.get(0).title);
        assertEquals("Sale text", shop.get(0).content);
        assertFalse(BaseApplication.getNotifyList().containsKey("com.example.chat"));
        // the chosen app's notification is gone, the other one stays
        StatusBarNotification[] active = service.getActiveNotifications();
        // Only the chosen app's notification was cancelled, so the chat one is the single one
        // left.
        assertEquals(1, active.length);
        assertEquals("com.example.chat", active[0].getPackageName());
        // the notification clean notification counts it
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The clean notification is looked up under id 4101.
        assertNotNull(shadowOf(nm).getNotification(4101));
        // Empties the shared map for the tests that run after this one.
        BaseApplication.removeNotifyList();
    }
}
