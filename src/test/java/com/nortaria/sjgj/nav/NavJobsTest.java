/*
 * Exercises the screens NavUtils leads to that do real work: sending feedback, the signed MP
 * request, ending running apps, editing the protect whitelist and opening the agreement. Tests
 * that reach the network aim it at a local FeedbackServer, either by overwriting
 * HttpUrl.URL_FEEDBACK or by reflecting a redirecting OkHttpClient into NetManager. They restore
 * the saved value, the static keys and the server in finally blocks, so later tests see the
 * original state. In one test the instance subscribes to EventBus itself and gathers clean events
 * into cleaned.
 */
package com.nortaria.sjgj.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nortaria.sjgj.BuildConfig;
import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.CleanBadGuyAppActivity;
import com.nortaria.sjgj.clean.event.OnCleanBadGuyFinishEvent;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.HttpUrl;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.client.util.AESHelper;
import com.nortaria.sjgj.ui.settings.AboutActivity;
import com.nortaria.sjgj.ui.settings.CleanSpeedProtectListActivity;
import com.nortaria.sjgj.ui.settings.FeedbackActivity;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;
import localserver.FeedbackServer;
import okhttp3.OkHttpClient;

/** The screens NavUtils opens that carry a job. */
@RunWith(RobolectricTestRunner.class)
public class NavJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * No flags are set, so FLAG_SYSTEM is absent and the package counts as a user app.
     */
    private void installUserApp(String pkg, String label) {
        installApp(pkg, label, 0);
    }

    /**
     * Registers a fake package with the shadow package manager. The label goes into both name and
     * nonLocalizedLabel, and flags decides system versus user.
     */
    private void installApp(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Rows are tagged with their package name. findViewWithTag returns null when no row carries
     * the tag, and the tests use that to prove an app was left out.
     */
    private static CheckBox rowFor(View root, String pkg) {
        return (CheckBox) root.findViewWithTag(pkg);
    }

    /** Feedback: the form goes to the (local) server; once taken, the screen closes. */
    @Test
    public void feedbackSendsItsFormToTheServer() throws Exception {
        FeedbackServer server = new FeedbackServer();
        // The original URL is kept so the finally block can restore it for other tests.
        String saved = HttpUrl.URL_FEEDBACK;
        HttpUrl.URL_FEEDBACK = server.url();
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reports a connected Wi-Fi network as active before the screen is built.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.nav_feedback_content)).setText("the ball hides too often");
            ((EditText) activity.findViewById(R.id.nav_feedback_contact)).setText("me@example.org");
            activity.findViewById(R.id.nav_feedback_send).performClick();
            // Up to 50 rounds of a 100 ms sleep plus looper idling, about five seconds, for the
            // request to finish and the screen to close.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(activity.isFinishing());
            List<Map<String, String>> forms = server.forms();
            assertEquals(1, forms.size());
            assertEquals("the ball hides too often", forms.get(0).get("content"));
            assertEquals("me@example.org", forms.get(0).get("contact"));
            assertEquals(app.getString(R.string.nav_feedback_sent), ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUrl.URL_FEEDBACK = saved;
            server.stop();
        }
    }

    /**
     * The MP request carries its sign (over the form's own fields) and its listener hears the
     * answer. Its host is a placeholder, so the client is pointed at the local server; JNIUtil gives
     * no key, so the test plays its part with one of its own.
     */
    @Test
    public void mpRequestIsSignedAndItsListenerAnswered() throws Exception {
        FeedbackServer server = new FeedbackServer();
        // Reflection replaces NetManager's private httpClient with one whose interceptor rewrites
        // every request's URL to the local server. The method, headers and body stay the same.
        Field client = NetManager.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        Object saved = client.get(NetManager.getInstance());
        client.set(NetManager.getInstance(), new OkHttpClient.Builder().addInterceptor(
                chain -> chain.proceed(chain.request().newBuilder().url(server.url()).build())).build());
        // A fixed test key and IV go into the static fields the request uses; both are reset to
        // null in finally.
        AppConstants.AES_KEY = "0123456789abcdef";
        AppConstants.AES_IV = "fedcba9876543210";
        try {
            // Stays null until a callback fires, so the polling loop can tell an unanswered
            // request from a failed one.
            AtomicReference<Boolean> answered = new AtomicReference<>();
            NetManager.getInstance().doGetMP(app, "Code7", new OnResponseListener<Boolean>() {
                @Override
                public void onComplete(boolean isOk, Boolean result, int code, String message) {
                    answered.set(isOk);
                }

                @Override
                public void onInternError(int errorCode, String errorMessage) {
                    answered.set(false);
                }
            });
            // Up to 100 rounds of a 50 ms sleep plus idling, about five seconds in all.
            for (int i = 0; i < 100 && answered.get() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Boolean.TRUE, answered.get());
            Map<String, String> form = server.forms().get(0);
            assertEquals("Code7", form.get("accessCode"));
            StringBuilder signed = new StringBuilder();
            // Rebuilds the signed text by joining the five fields in this order, with an absent
            // field adding nothing, and then lowercasing it. For example, with only accessCode
            // Code7 present, the text is code7. Encrypting it with the test key and lowercasing
            // the result must equal the sign field.
            for (String field : new String[] {"dhid", "imei", "mac", "appid", "accessCode"}) {
                signed.append(form.containsKey(field) ? form.get(field) : "");
            }
            assertEquals(AESHelper.encryptAES(signed.toString().toLowerCase(), AppConstants.AES_KEY,
                    AppConstants.AES_IV).toLowerCase(), form.get("sign"));
        } finally {
            client.set(NetManager.getInstance(), saved);
            AppConstants.AES_KEY = null;
            AppConstants.AES_IV = null;
            server.stop();
        }
    }

    /**
     * A new test instance is created per test method, so this starts empty in each test.
     */
    private final List<Integer> cleaned = new ArrayList<>();

    /**
     * Subscribed only during the stubborn-apps test; each finished clean event adds its
     * cleaned-app count.
     */
    @Subscribe
    public void onCleaned(OnCleanBadGuyFinishEvent event) {
        cleaned.add(event.getCleanAppNum());
    }

    /** Stubborn apps, opened as NavUtils opens it: running user apps are listed ticked (system apps and this app not), the ticked ones ended. */
    @Test
    public void badGuyAppsListsRunningUserAppsAndEndsThem() {
        installUserApp("com.example.game", "Game");
        installApp("com.example.systemui", "SystemPart", ApplicationInfo.FLAG_SYSTEM);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Three running processes: a user app, a system app and this app itself; only the first
        // may get a row.
        for (String pkg : new String[]{"com.example.game", "com.example.systemui", app.getPackageName()}) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = pkg;
            process.pkgList = new String[]{pkg};
            processes.add(process);
        }
        shadowOf(am).setProcesses(processes);
        EventBus.getDefault().register(this);
        try {
            // Going through NavUtils means the screen is built from exactly the intent it starts,
            // taken back with getNextStartedActivity.
            NavUtils.openCleanBadGuyApp(app);
            CleanBadGuyAppActivity activity = Robolectric.buildActivity(CleanBadGuyAppActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            View root = activity.findViewById(android.R.id.content);
            assertEquals("Game", rowFor(root, "com.example.game").getText().toString());
            assertTrue(rowFor(root, "com.example.game").isChecked());
            assertEquals(null, rowFor(root, "com.example.systemui"));
            assertEquals(null, rowFor(root, app.getPackageName()));
            activity.findViewById(R.id.nav_bad_guy_clean).performClick();
            // The shadow records the package last passed to killBackgroundProcesses, so this shows
            // the ticked game was ended.
            assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
            // One event with a count of 1, since the game was the only ticked app.
            assertEquals(Collections.singletonList(1), cleaned);
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave this instance on the
            // default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    /** Protect list: ticking an app puts it in the process whitelist, unticking takes it out. */
    @Test
    public void protectListEditsTheProcessWhitelist() {
        // The static ClearCore instance is set from the factory here and cleared in finally, so
        // other tests start without one.
        ClearCore.instance = ClearCoreFactory.create(app); // behind the licence check
        try {
            installUserApp("com.example.chat", "Chat");
            ActivityController<CleanSpeedProtectListActivity> controller =
                    Robolectric.buildActivity(CleanSpeedProtectListActivity.class).setup();
            CheckBox row = rowFor(controller.get().findViewById(android.R.id.content), "com.example.chat");
            assertFalse(row.isChecked());
            row.performClick();
            assertTrue(protectedPackages().contains("com.example.chat"));

            // A second, fresh activity must show the tick, which shows the state came from the
            // stored whitelist and not from the first screen's views.
            CheckBox again = rowFor(Robolectric.buildActivity(CleanSpeedProtectListActivity.class).setup().get()
                    .findViewById(android.R.id.content), "com.example.chat");
            assertTrue(again.isChecked());
            again.performClick();
            assertFalse(protectedPackages().contains("com.example.chat"));
        } finally {
            ClearCore.instance = null;
        }
    }

    /**
     * Reads the process whitelist afresh through a new instance initialised with the same type,
     * and returns only the package names.
     */
    private static List<String> protectedPackages() {
        IWhitelist whitelist = ClearCore.instance.newWhitelist(IWhitelist.TYPE_PROCESS);
        whitelist.init(IWhitelist.TYPE_PROCESS);
        List<String> pkgs = new ArrayList<>();
        for (WhitelistInfo info : whitelist.getWhitelist()) {
            pkgs.add(info.packageName);
        }
        return pkgs;
    }

    /** About opens the user agreement in the in-app browser. */
    @Test
    public void aboutOpensTheAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.nav_about_agreement).performClick();
        // The click must start the browser activity by class name, with the agreement address from
        // BuildConfig as the intent's data.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals("com.nortaria.sjgj.gui.BrowserActivity", next.getComponent().getClassName());
        assertEquals(BuildConfig.AGREEMENT_URL, next.getDataString());
    }
}
