/*
 * Drives the download service's DownloadManager and the DownloadDeleteActivity screen under
 * Robolectric, against a local file server. Each test starts with the cached manager cleared by
 * reflection, and with a connected Wi-Fi network shadowed in for any code that checks
 * connectivity. recommended() builds entries the way the clean screen's card does, and CardRow
 * records each callback the manager makes on the row. The tests cover stopping and resuming with a
 * Range request and notifications, an error on a missing file with no finished notice, and
 * deleting a selected entry so that it stays gone after a reload.
 */
package com.nortaria.sjgj.download;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.download.model.DownloadInfo;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.download.model.DownloadViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.xutils.common.Callback;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App downloads through the download service's manager and the download screens, against files
 * served on 127.0.0.1. The recommended app is driven as the clean screen's card drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensJobsTest {
    private FileServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        app = RuntimeEnvironment.getApplication();
        // The manager is cleared before every test so that a list cached by an earlier test does
        // not carry over.
        resetManager();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any connectivity check made by the download code sees an active, connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** As in a fresh process: no manager from before. */
    private static void resetManager() throws Exception {
        // Nulls whichever of the static fields "instance" and "downloadManager" each class
        // declares. An absent name is skipped, so the same loop serves both classes.
        for (Class<?> c : new Class<?>[]{DownloadManager.class, DownloadService.class}) {
            for (String name : new String[]{"instance", "downloadManager"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An entry as CleanMainActivity.bindAdDownloadView fills it for a recommended app. */
    private DownloadInfo recommended(String pkg, String path) {
        DownloadInfo info = new DownloadInfo();
        info.setAppName(pkg);
        info.setUrl(server.url(path));
        info.setFrom(DownloadInfo.DOWNLOAD_FROM.AD.value());
        info.setPkgName(pkg);
        // getName keeps only the final name, so "com.example.rec" saves as "com.example.rec.apk"
        // directly under PATH_DOWNLOAD_MANAGER.
        info.setFileSavePath(DirConstant.PATH_DOWNLOAD_MANAGER + new File(pkg + ".apk").getName());
        info.setAutoResume(true);
        info.setAutoRename(false);
        return info;
    }

    /**
     * The view is measured and laid out at an exact 1080x1920, so the RecyclerView creates its
     * rows and getChildAt can return them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Records what the manager tells the row, as the clean screen's recommended-app card gets it. */
    static class CardRow extends DownloadViewHolder {
        /**
         * The list is synchronized because the manager's callbacks append to it while the test
         * thread reads it. Raw calls repeat, so the test compares a deduped copy.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        CardRow(View view, DownloadInfo info) {
            super(view, info);
        }

        @Override
        public void onWaiting() {
            calls.add("waiting");
        }

        @Override
        public void onStarted() {
            calls.add("started");
        }

        @Override
        public void onLoading(long total, long current) {
            calls.add("loading");
        }

        @Override
        public void onSuccess(File result) {
            calls.add("success");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            calls.add("error");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            calls.add("cancelled");
        }
    }

    @Test
    public void recommendedAppDownloadsStopsResumesAndNotifies() throws Exception {
        byte[] body = LiveSdkJobsTest.data(400 * 1024, 6);
        server.put("/apk/com.example.rec.apk", body);
        // Holding the body after 100 KiB keeps the download STARTED long enough for the stop below
        // to arrive midway.
        server.holdAfter(100 * 1024);
        DownloadInfo info = recommended("com.example.rec", "/apk/com.example.rec.apk");
        CardRow row = new CardRow(new View(app), info);
        DownloadManager dm = DownloadService.getDownloadManager(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        dm.startDownload(info, row);
        // Progress above zero means bytes have reached the save path, which the length check below
        // relies on.
        LiveSdkJobsTest.waitFor(() -> info.getProgress() > 0);
        assertEquals(new File(DirConstant.PATH_DOWNLOAD_MANAGER, "com.example.rec.apk").getAbsolutePath(),
                new File(info.getFileSavePath()).getAbsolutePath());
        assertTrue(new File(info.getFileSavePath()).length() > 0);
        // Waits until the manager has posted notification 4099 during the download.
        LiveSdkJobsTest.waitFor(() -> shadowOf(nm).getNotification(4099) != null);

        dm.stopDownload(info);                  // the card's button while STARTED
        // The held bytes are released only after the stop, so this transfer ends as cancelled
        // instead of completing.
        server.release();
        LiveSdkJobsTest.waitFor(() -> info.getState() == DownloadState.STOPPED);
        // The partial length kept on disk is where the resume must start; the Range assertion
        // below expects exactly "bytes=<kept>-".
        long kept = new File(info.getFileSavePath()).length();
        assertTrue(kept < body.length);

        dm.startDownload(info, row);            // the card's button while STOPPED
        LiveSdkJobsTest.waitFor(() -> info.getState() == DownloadState.FINISHED);
        assertEquals("bytes=" + kept + "-", server.lastRange.get("/apk/com.example.rec.apk"));
        assertArrayEquals(body, Files.readAllBytes(new File(info.getFileSavePath()).toPath()));
        assertEquals(100, info.getProgress());
        // After deduping, the two runs read waiting, started, loading, then cancelled for the
        // first run and success for the second.
        assertEquals(Arrays.asList("waiting", "started", "loading", "cancelled", "waiting", "started", "loading", "success"),
                dedupe(row.calls));
        LiveSdkJobsTest.waitFor(() -> shadowOf(nm).getNotification(4103) != null);
        // The finished list holds this one entry only once, even though it was started twice.
        assertEquals(1, dm.getDownloadFinishList().size());
    }

    @Test
    public void missingFileEndsInErrorWithoutFinishedNotice() throws Exception {
        // Nothing is put at /apk/gone.apk, so the request for this file cannot succeed.
        DownloadInfo info = recommended("com.example.gone", "/apk/gone.apk");
        CardRow row = new CardRow(new View(app), info);
        DownloadService.getDownloadManager(app).startDownload(info, row);
        LiveSdkJobsTest.waitFor(() -> row.calls.contains("error"));

        assertEquals(DownloadState.ERROR, info.getState());
        assertTrue(DownloadService.getDownloadManager(app).getDownloadFinishList().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // On an error the manager must not post the 4103 notice that the successful test waited
        // for.
        assertNull(shadowOf(nm).getNotification(4103));
    }

    /**
     * Collapses adjacent duplicates only. For example, [waiting, started, loading, loading,
     * success] becomes [waiting, started, loading, success], while a repeat that is not adjacent,
     * such as a second "waiting", is kept.
     */
    private static List<String> dedupe(List<String> calls) {
        List<String> out = new ArrayList<>();
        for (String c : calls) {
            if (out.isEmpty() || !out.get(out.size() - 1).equals(c)) {
                out.add(c);
            }
        }
        return out;
    }

    @Test
    public void deleteScreenRemovesSelectedEntriesAndFiles() throws Exception {
        DownloadManager dm = DownloadService.getDownloadManager(app);
        DownloadInfo a = recommended("com.example.a", "/apk/a.apk");
        DownloadInfo b = recommended("com.example.b", "/apk/b.apk");
        server.put("/apk/a.apk", LiveSdkJobsTest.data(20 * 1024, 7));
        server.put("/apk/b.apk", LiveSdkJobsTest.data(30 * 1024, 8));
        // A null row means no card receives callbacks; the test only waits on the entries' states.
        dm.startDownload(a, null);
        dm.startDownload(b, null);
        LiveSdkJobsTest.waitFor(() -> a.getState() == DownloadState.FINISHED && b.getState() == DownloadState.FINISHED);

        // setup() takes the activity through create, start and resume, so the list adapter is
        // bound before the layout.
        ActivityController<DownloadDeleteActivity> screen = Robolectric.buildActivity(DownloadDeleteActivity.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.rv_download);
        layout(rv);
        // the list is newest first: row 0 is b
        rv.getChildAt(0).findViewById(R.id.iv_check).performClick();
        // The delete button is taken as the first child of the cb_delete bar.
        ViewGroup deleteBar = screen.get().findViewById(R.id.cb_delete);
        View deleteButton = deleteBar.getChildAt(0);
        deleteButton.performClick();            // asks to confirm
        deleteButton.performClick();            // deletes

        // Only the unselected entry a remains in the manager's list.
        assertEquals(1, dm.getDownloadListCount());
        assertEquals("com.example.a", dm.getDownloadInfo(0).getPkgName());
        assertFalse(new File(b.getFileSavePath()).exists());
        assertTrue(new File(a.getFileSavePath()).exists());
        // a new process reads the stored list: b is gone for good
        resetManager();
        DownloadManager again = DownloadService.getDownloadManager(app);
        assertEquals(1, again.getDownloadListCount());
        // Looking b up by package and save path finds nothing in the reloaded list.
        assertNull(again.getDownloadInfo("com.example.b", b.getFileSavePath()));
    }
}
