/*
 * Exercises HubActivity's protection scan screens with DeepScanService bound in-process. Installed
 * apps are faked as package entries whose source files hold small text bodies. A signature list of
 * "# version N" followed by lines of an MD5, a number and a name marks a file as a finding when
 * its MD5 is listed. One test fetches that list through the settings screen from a local
 * FileServer before scanning. Another writes the list directly and follows the results and clean
 * screens back to the scan screen. The third checks that the rain animation rebuilds its drops for
 * a new count.
 */
package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.ProtectionResult;
import com.qihoo.security.services.DeepScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ProtectionScanJobsTest {

    private Application app;

    /**
     * Writes the text as the app's APK file in the cache folder and registers a PackageInfo whose
     * sourceDir points at it. The file is returned so tests can hash it and check whether it was
     * deleted.
     */
    private File installApp(String pkg, String content) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    /**
     * Lowercase hex of the MD5, two digits per byte (0x0a gives "0a"), in the form the signature
     * lines use.
     */
    private static String md5(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Polls up to 500 times; each round runs main-looper tasks due within 200 ms, then sleeps 10
     * ms. The final assertTrue turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The scan screen as HubActivity opens it, with the engine service bound as the system would bind it. */
    private ActivityController<HubActivity> openScanScreen() {
        // The binder of this service instance is registered for the bind intent, so bindService
        // for DeepScanService connects to it directly.
        DeepScanService service = Robolectric.setupService(DeepScanService.class);
        Intent bind = new Intent(app, DeepScanService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DeepScanService.class), service.onBind(bind));
        // The "protection" tag makes HubActivity open on the scan screen.
        Intent open = new Intent(app, HubActivity.class).putExtra(HubActivity.EXTRA_TAG, "protection");
        ActivityController<HubActivity> controller = Robolectric.buildActivity(HubActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void updateFromTheScanScreensSettingsIsUsedByTheNextScan() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File bad = installApp("com.example.bad", "bad app body");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putInt("preference_modes", 1).commit(); // fast mode: the user apps
        final HubActivity activity = openScanScreen().get();

        // the scan screen's settings update the virus database from the server
        localserver.FileServer server = new localserver.FileServer();
        try {
            // Version 2 list naming the installed file's MD5. Before this update no list names it,
            // so a finding in the later scan shows the fetched list was used.
            String list = "# version 2\n" + md5(bad) + " 800 Trojan.Test\n";
            server.put("/vdb/signatures.txt", list.getBytes(StandardCharsets.UTF_8));
            // The update reads its URL from this preference, which here points at the local
            // server.
            sp.edit().putString(com.nortaria.sjgj.qihoo360.UpdateUtil.KEY_VDB_URL, server.url("/vdb/signatures.txt")).commit();
            shadowOf(activity).clickMenuItem(R.id.menu_settings);
            // The settings menu starts another HubActivity; that intent is built into its own
            // controller.
            Intent toSettings = shadowOf(app).getNextStartedActivity();
            ActivityController<HubActivity> settings = Robolectric.buildActivity(HubActivity.class, toSettings).setup();
            settings.get().findViewById(R.id.preference_update_database).performClick();
            TextView summary = settings.get().findViewById(R.id.preference_update_database).findViewById(R.id.tv_summary);
            // The summary reads the version label followed by "2" once the update has finished.
            await(() -> (app.getString(R.string.protection_update_version) + "2").contentEquals(summary.getText()));
            assertEquals("2", sp.getString("vdb_version", ""));
            // The fetched list is stored verbatim as the engine's signature file.
            assertEquals(list, new String(Files.readAllBytes(DeepScanService.signatureFile(app).toPath()), StandardCharsets.UTF_8));
            settings.pause().stop().destroy();
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }

        activity.findViewById(R.id.scanButton).performClick();
        await(() -> activity.findViewById(R.id.resultButton).getVisibility() == View.VISIBLE);
        // The scan found the newly listed file and set the virus flag.
        assertTrue(sp.getBoolean("virus_status", false));
    }

    @Test
    public void scanFlagsTheListedFileAndTheResultScreenRemovesIt() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File bad = installApp("com.example.bad", "bad app body");
        File good = installApp("com.example.good", "good app body");
        File sig = DeepScanService.signatureFile(app);
        // The signature folder may not exist yet in a fresh app.
        sig.getParentFile().mkdirs();
        Files.write(sig.toPath(), ("# version 1\n" + md5(bad) + " 800 Trojan.Test\n").getBytes(StandardCharsets.UTF_8));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putInt("preference_modes", 1).commit(); // fast mode: the user apps

        ActivityController<HubActivity> controller = openScanScreen();
        final HubActivity activity = controller.get();
        activity.findViewById(R.id.scanButton).performClick();
        await(() -> activity.findViewById(R.id.resultButton).getVisibility() == View.VISIBLE);

        assertTrue(sp.getBoolean("virus_status", false));
        assertTrue(sp.getLong("safe_scan_complete_time", 0) > 0);
        ArrayList<ProtectionResult> saved = new ArrayList<>();
        // scan.result holds an int count followed by that many ProtectionResult objects.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), "scan.result")))) {
            for (int n = in.readInt(); n > 0; n--) {
                saved.add((ProtectionResult) in.readObject());
            }
        }
        // each finding once, though progress and the final report both carry it
        assertEquals(2, saved.size());
        // The same app yields two findings: one by file path with no package, one by package with
        // no path.
        assertTrue(saved.contains(new ProtectionResult(800, bad.getAbsolutePath(), null)));
        assertTrue(saved.contains(new ProtectionResult(800, null, "com.example.bad")));

        // the results screen
        activity.findViewById(R.id.resultButton).performClick();
        // The results screen is started for a result, and the test builds it from that exact
        // intent.
        Intent toResults = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<HubActivity> results = Robolectric.buildActivity(HubActivity.class, toResults).setup();
        final HubActivity resultActivity = results.get();
        final TextView count = resultActivity.findViewById(R.id.itemText);
        await(() -> count.getText().length() > 0);
        int found = Integer.parseInt(count.getText().toString());
        // on the host the APK lies outside /data, so the flagged app is listed by file and by package
        assertEquals(2, found);

        // Cleaning deletes the listed file and starts an uninstall for the listed package, leaving
        // the good app alone.
        resultActivity.findViewById(R.id.cleanButton).performClick();
        assertFalse(bad.exists());
        assertTrue(good.exists());
        Intent uninstall = shadowOf(resultActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad", uninstall.getDataString());
        shadowOf(app.getPackageManager()).removePackage("com.example.bad"); // the user confirms
        // Pause and resume make the screen re-read what is left, after which the count drops to 0
        // and the flag clears.
        results.pause().resume();
        await(() -> "0".contentEquals(count.getText()));
        assertFalse(sp.getBoolean("virus_status", true));

        // Back reaches the results screen through HubActivity, which returns what is left
        resultActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back finishes the results screen with RESULT_OK and the remaining count in the "size"
        // extra.
        assertTrue(resultActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(resultActivity).getResultCode());
        Intent left = shadowOf(resultActivity).getResultIntent();
        assertEquals(0, left.getIntExtra("size", -1));

        // and the scan screen, given that result, shows the scan as done
        shadowOf(activity).receiveResult(toResults, Activity.RESULT_OK, left);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.resultButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.protectionDetail).getVisibility());
    }

    /** Drops rebuilt for a new count replace the old ones on the scan animation, not join them. */
    @Test
    public void rainRebuiltForANewCountKeepsOneSetOfDrops() {
        // A 480x800 layout first builds 10 drops. After setRainCount(12) and a new layout there
        // must be exactly 12, not 22.
        app = RuntimeEnvironment.getApplication();
        com.nortaria.sjgj.ui.rain.RainLayout rain = new com.nortaria.sjgj.ui.rain.RainLayout(app);
        com.nortaria.sjgj.ui.rain.RainView drops = rain.findViewById(R.id.rainView);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        rain.measure(width, height);
        rain.layout(0, 0, 480, 800);
        assertEquals(10, drops.getChildCount());
        drops.setRainCount(12);
        drops.requestLayout();
        rain.measure(width, height);
        rain.layout(0, 0, 480, 800);
        assertEquals(12, drops.getChildCount());
    }
}
