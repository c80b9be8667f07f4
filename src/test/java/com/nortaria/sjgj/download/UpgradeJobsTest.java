/*
 * Drives the upgrade SDK's check, download and install steps against two local servers:
 * UpgradeServer answers the version check with whatever publish() last set, and FileServer serves
 * the package bytes. setUp points UpgradeManager at the upgrade server, fakes a connected Wi-Fi
 * network and sets FunctionDebug.UPGRADE_SDK, which tearDown clears again. initAsApp starts a
 * check through UpgradeApi.init, and the update screen's button starts later ones. Tests follow
 * the flow through the analytics event ids that WkAnalyticsAgent records, the activities started,
 * the rows in the downloads provider and the package file saved under the app's downloads folder.
 * Events of earlier tests stay recorded, so each test notes the count first and reads only the ids
 * after it.
 */
package com.nortaria.sjgj.download;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.dm.model.Downloads;

import com.elbebex.sdk.common.FileUtils;
import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.openapi.AppRegInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.elbebex.sdk.upgrade.ui.AlertActivity;
import com.elbebex.sdk.upgrade.ui.DownloadAct;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.ui.settings.AppUpdateActivity;
import com.wifi.analytics.WkAnalyticsAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.FileServer;
import localserver.UpgradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self-upgrade flow with FunctionDebug.UPGRADE_SDK on, started as WiFiHubApplication's
 * initUpgradeSdk does; strategy type 2 = silent download, then install check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {
    private FileServer files;
    private UpgradeServer upgrade;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        files = new FileServer();
        upgrade = new UpgradeServer();
        // Set before any init, so every check of the test goes to the local upgrade server.
        UpgradeManager.setServerUrl(upgrade.url());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager reports an active, connected Wi-Fi network, so the SDK
        // sees the device online over Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A static flag, so it must be reset in tearDown or it would leak into other test classes.
        FunctionDebug.UPGRADE_SDK = true;
    }

    @After
    public void tearDown() {
        FunctionDebug.UPGRADE_SDK = false;
        files.stop();
        upgrade.stop();
    }

    /**
     * Registers with placeholder id and channel. UpgradeApi.init starts the first check, which the
     * server records with checkPoint "init".
     */
    private void initAsApp() {
        AppRegInfo info = new AppRegInfo();
        info.mAppId = "appid";
        info.mChannelID = "channel";
        UpgradeApi.init(app, info);
    }

    /**
     * Ids in recorded order, across all tests run so far in this process.
     */
    private static List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            ids.add(e.id);
        }
        return ids;
    }

    /** The events since the first "from" (the recorder keeps those of earlier tests too). */
    private static List<String> eventIds(int from) {
        List<String> ids = eventIds();
        return ids.subList(from, ids.size());
    }

    /**
     * Scans every event and keeps the params of the last one with this id. The result is null when
     * none matches.
     */
    private static Map<String, String> lastParams(String id) {
        Map<String, String> params = null;
        for (WkAnalyticsAgent.Event e : WkAnalyticsAgent.getEvents()) {
            if (e.id.equals(id)) {
                params = e.params;
            }
        }
        return params;
    }

    /**
     * FileUtils.getFileMd5 takes a File, so the body goes through a temp file to get the hash to
     * publish.
     */
    private static String md5(byte[] body) throws Exception {
        File tmp = File.createTempFile("apk", ".bin");
        Files.write(tmp.toPath(), body);
        return FileUtils.getFileMd5(tmp);
    }

    private static int count(List<String> ids, String id) {
        int n = 0;
        for (String each : ids) {
            n += each.equals(id) ? 1 : 0;
        }
        return n;
    }

    /** Answers the question the strategy opens on this screen: "go on" (BUTTON_POSITIVE) or "cancel". */
    private void answer(Class<? extends Activity> screen, int button) throws Exception {
        Intent[] question = new Intent[1];
        LiveSdkJobsTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    question[0] = next;
                }
            }
            return question[0] != null;
        });
        // setup runs the activity through create, start and resume, after which the latest alert
        // dialog is taken as its question.
        Robolectric.buildActivity(screen, question[0]).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /**
     * Counts downloads rows whose URI column equals the URL. 0 means the package was never
     * enqueued; the try-with-resources closes the cursor.
     */
    private int rowsOf(String url) {
        try (Cursor c = app.getContentResolver().query(Downloads.getContentURI(app), null,
                Downloads.COLUMN_URI + "=?", new String[]{url}, null)) {
            return c.getCount();
        }
    }

    /**
     * Finds the notification by its title, the saved file name. null means it was never posted or
     * has been removed.
     */
    private Notification progressNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("upgrade_33020.apk".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    /**
     * The saved name carries version 33020, which several tests publish; the folder is the app's
     * external downloads folder.
     */
    private File apk() {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade_33020.apk");
    }

    @Test
    public void fetchesInfoDownloadsAndVerifiesMd5() throws Exception {
        byte[] body = LiveSdkJobsTest.data(150 * 1024, 3);
        files.put("/apk/new.apk", body);
        File tmp = File.createTempFile("apk", ".bin");
        Files.write(tmp.toPath(), body);
        // Publishes the body's real MD5 with strategy 2, so the download passes the hash check and
        // goes on to the signature check.
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), FileUtils.getFileMd5(tmp), body.length, 2);
        int before = eventIds().size();

        initAsApp();
        // The flow ends with either upgrade_1008 or upgrade_1007, so the wait accepts either. The
        // assertions below then require 1008 and rule out 1007.
        LiveSdkJobsTest.waitFor(() -> eventIds(before).contains("upgrade_1008") || eventIds(before).contains("upgrade_1007"));

        // The first request the upgrade server saw is the one UpgradeApi.init sent.
        assertEquals("init", upgrade.requests.get(0).getString("checkPoint"));
        assertEquals(33020, UpgradeApi.getUpgradeInfo().versionCode);
        List<String> ids = eventIds(before);
        // download started and completed, MD5 matched; then refused by the signature check (the
        // served file is no package signed like this app), which deletes it
        assertTrue(ids.contains("upgrade_1019"));
        assertTrue(ids.contains("upgrade_1009"));
        assertFalse(ids.contains("upgrade_1007"));
        assertTrue(ids.contains("upgrade_1008"));
        // Refused by the signature check, the package file is deleted.
        assertFalse(apk().exists());
    }

    /**
     * A downloaded package whose MD5 matches and which is signed like the app goes to the
     * installer as a content URI it may read (from Android N a file URI is refused).
     */
    @Test
    public void verifiedPackageGoesToInstallerThroughFileProvider() throws Exception {
        byte[] body = LiveSdkJobsTest.data(90 * 1024, 13);
        files.put("/apk/new.apk", body);
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), md5(body), body.length, 2);
        PackageManager pm = app.getPackageManager();
        // The same made-up signature is put on the app's installed package info and on the archive
        // info for the download path, so the two compare equal.
        Signature[] signatures = {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        // The archive info is keyed by the absolute path where the download will be saved,
        // registered before that file exists.
        shadowOf(pm).setPackageArchiveInfo(apk().getAbsolutePath(), archive);
        // as on a device, the app's external files folder lies on external storage
        String path = apk().getAbsolutePath();
        // Everything before "/Android/" in the package path becomes the external storage root, so
        // the app's files folder counts as external storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(path.substring(0, path.indexOf("/Android/"))).toPath());

        initAsApp();
        // Drains started activities until an ACTION_VIEW intent appears, keeping the last one
        // seen.
        Intent[] install = new Intent[1];
        LiveSdkJobsTest.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });

        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        // The content URI path ends in the Download folder and the saved name, mapped by the app's
        // file provider.
        assertTrue(install[0].getData().getPath().endsWith("/Download/upgrade_33020.apk"));
        // A verified package stays on disk for the installer to read.
        assertTrue(apk().exists());
    }

    @Test
    public void refusesFileWhoseMd5Differs() throws Exception {
        byte[] body = LiveSdkJobsTest.data(80 * 1024, 4);
        files.put("/apk/new.apk", body);
        // Publishes an MD5 that is not the body's, so the check after download fails.
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), "0123456789abcdef0123456789abcdef",
                body.length, 2);

        initAsApp();
        LiveSdkJobsTest.waitFor(() -> eventIds().contains("upgrade_1037"));

        // The failure event carries the MD5 the server sent and the byte count, as a string.
        Map<String, String> params = lastParams("upgrade_1037");
        assertEquals("0123456789abcdef0123456789abcdef", params.get("serMD5"));
        assertEquals(String.valueOf(body.length), params.get("fileSize"));
        assertTrue(eventIds().contains("upgrade_1007"));
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        // The mismatched file is removed.
        assertFalse(apk().exists());
    }

    /**
     * A handler waiting for the version found and for the chain's later answer gets both: the
     * found message does not make the new chain drop it.
     */
    @Test
    public void handlerForFoundAndTheChainsAnswerHearsBoth() throws Exception {
        // Strategy 137 asks before the upgrade. The size and hash never matter here, since the
        // answer is "cancel".
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), "0123456789abcdef0123456789abcdef",
                1024, 137);
        List<Integer> heard = new ArrayList<>();
        // Listens for both MSG_VERSION_FOUND and message code 2, recording each what in arrival
        // order.
        UpgradeManager.addHandler(new MessageHandler(new int[]{UpgradeManager.MSG_VERSION_FOUND, 2}) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(msg.what);
            }
        });

        initAsApp();
        answer(AlertActivity.class, DialogInterface.BUTTON_NEGATIVE);
        // Runs the main-looper messages posted after the click, so the chain's answer reaches the
        // handler before the assertion.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(UpgradeManager.MSG_VERSION_FOUND, 2), heard);
    }

    /**
     * Later checks start their chains clean: after a silent download, an accepted question
     * downloads its own version only; after a "no", an accepted question asks to install once.
     * The checks after the first come from the update screen, which shows each version found.
     */
    @Test
    public void laterChecksRepeatNoEarlierDownloadOrInstall() throws Exception {
        // Four packages of 60, 70, 80 and 90 KiB with different seeds, so each version has its own
        // bytes and MD5.
        byte[][] apks = new byte[4][];
        for (int i = 0; i < 4; i++) {
            apks[i] = LiveSdkJobsTest.data((60 + 10 * i) * 1024, 5 + i);
            files.put("/apk/v" + i + ".apk", apks[i]);
        }
        // strategy 2: silent download, then the install check
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/v0.apk"), md5(apks[0]), apks[0].length, 2);
        int before = eventIds().size();
        initAsApp();
        // The first, silent chain is done once its install check event is counted.
        LiveSdkJobsTest.waitFor(() -> count(eventIds(before), "upgrade_1008") == 1);

        AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // In the update screen's layout, child 1 is the found-version text and child 2 the check
        // button clicked below.
        TextView newVersion = (TextView) layout.getChildAt(1);
        assertEquals(app.getString(R.string.nav_update_new, "v33020"), newVersion.getText().toString());
        // strategy 130: ask before the download (DownloadAct), then the install check
        int[] answers = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int i = 1; i < 4; i++) {
            upgrade.publish(app.getPackageName(), 33020 + i, files.url("/apk/v" + i + ".apk"), md5(apks[i]),
                    apks[i].length, 130);
            layout.getChildAt(2).performClick();
            String found = app.getString(R.string.nav_update_new, "v" + (33020 + i));
            LiveSdkJobsTest.waitFor(() -> newVersion.getText().toString().equals(found));
            // The install-check count expected after this answer: the current count, plus 1 when
            // the answer is yes. Traced: after v0 it is 1; v1 yes waits for 2; v2 no waits for 2;
            // v3 yes waits for 3.
            int installChecks = count(eventIds(before), "upgrade_1008")
                    + (answers[i - 1] == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
            answer(DownloadAct.class, answers[i - 1]);
            LiveSdkJobsTest.waitFor(() -> count(eventIds(before), "upgrade_1008") >= installChecks);
        }
        // Gives any extra download or install check time to surface before the exact counts are
        // asserted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // each accepted version downloaded and its package checked once; none for the "no"
        assertEquals(1, rowsOf(files.url("/apk/v0.apk")));
        assertEquals(1, rowsOf(files.url("/apk/v1.apk")));
        assertEquals(0, rowsOf(files.url("/apk/v2.apk")));
        assertEquals(1, rowsOf(files.url("/apk/v3.apk")));
        assertEquals(3, count(eventIds(before), "upgrade_1008"));
    }

    /**
     * A silent download still running when the next check starts its chain: its end is that
     * chain's no longer, so the new version downloads and is checked for install once.
     */
    @Test
    public void downloadEndingAfterTheNextCheckStartsDoesNotDriveThatChain() throws Exception {
        // Both packages exceed the 64 KiB hold, so v0 stalls until release() while the next chain
        // starts.
        byte[] v0 = LiveSdkJobsTest.data(150 * 1024, 11);
        byte[] v1 = LiveSdkJobsTest.data(90 * 1024, 12);
        files.put("/apk/v0.apk", v0);
        files.put("/apk/v1.apk", v1);
        files.holdAfter(64 * 1024);
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/v0.apk"), md5(v0), v0.length, 2);
        int before = eventIds().size();
        initAsApp();
        // upgrade_1019 is the first event the test waits for from the held v0 download.
        LiveSdkJobsTest.waitFor(() -> eventIds(before).contains("upgrade_1019"));

        AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // strategy 137: ask to upgrade, ask before the download, then the install check
        upgrade.publish(app.getPackageName(), 33021, files.url("/apk/v1.apk"), md5(v1), v1.length, 137);
        // Check button of the update screen; the first question accepted is AlertActivity's.
        layout.getChildAt(2).performClick();
        answer(AlertActivity.class, DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();
        // v33020 ends while v33021's download question is open
        files.release();
        // The first upgrade_1009 comes from v0. The second, awaited after the yes, comes from v1.
        LiveSdkJobsTest.waitFor(() -> count(eventIds(before), "upgrade_1009") == 1);
        answer(DownloadAct.class, DialogInterface.BUTTON_POSITIVE);
        LiveSdkJobsTest.waitFor(() -> count(eventIds(before), "upgrade_1009") == 2);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // v1 enqueued once, one install check in all, and no upgrade_1007.
        assertEquals(1, rowsOf(files.url("/apk/v1.apk")));
        assertEquals(1, count(eventIds(before), "upgrade_1008"));
        assertFalse(eventIds(before).contains("upgrade_1007"));
    }

    @Test
    public void upgradeDownloadShowsProgressNotificationUntilItEnds() throws Exception {
        // 200 KiB held after 64 KiB, so the notification's progress must land strictly between 0
        // and 100.
        byte[] body = LiveSdkJobsTest.data(200 * 1024, 7);
        files.put("/apk/new.apk", body);
        files.holdAfter(64 * 1024);
        // strategy 66: download with its notification, then the install check
        upgrade.publish(app.getPackageName(), 33020, files.url("/apk/new.apk"), md5(body), body.length, 66);
        int before = eventIds().size();

        initAsApp();
        LiveSdkJobsTest.waitFor(() -> progressNotification() != null
                && progressNotification().extras.getInt(Notification.EXTRA_PROGRESS) > 0);
        int progress = progressNotification().extras.getInt(Notification.EXTRA_PROGRESS);
        assertTrue(progress < 100);

        files.release();
        // the download ends (its package is checked) and its notification goes
        LiveSdkJobsTest.waitFor(() -> eventIds(before).contains("upgrade_1008"));
        // After the package check, the notification with the file's title is removed.
        LiveSdkJobsTest.waitFor(() -> progressNotification() == null);
    }
}
