/*
 * Runs FileDownloader against a local FileServer under Robolectric and checks three things: the
 * status callbacks it sends, the bytes it saves, and the content observers it leaves behind. Each
 * test puts a body on the server, starts a download by URL, and registers a StatusRecorder. It
 * then polls with LiveSdkJobsTest.waitFor until the recorder has seen the wanted status. setUp
 * builds a fresh server for every test and tearDown stops it, so no served path or held response
 * carries over from one test to the next.
 */
package com.nortaria.sjgj.download;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.elbebex.dm.model.Downloads;

import localserver.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App downloads: FileDownloader over the elbebex download manager, against 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private FileServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records status names in the order the listener hears them. The last DownloadInfo is kept so
     * the test thread can poll progress and totals.
     */
    static class StatusRecorder implements OnFileDownloadStatusListener {
        /**
         * The list is synchronized and last is volatile so that the polling lambdas on the test
         * thread read what the callbacks wrote.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        volatile DownloadInfo last;

        private void add(String s, DownloadInfo info) {
            last = info;
            // Only a change from the previous entry is appended. For example, downloading,
            // downloading, paused, downloading is stored as [downloading, paused, downloading], so
            // repeated progress callbacks count once.
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(s)) {
                seen.add(s);
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadInfo info) {
            add("completed", info);
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadInfo info) {
            add("downloading", info);
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadInfo info) {
            add("paused", info);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadInfo info) {
            add("failed", info);
        }
    }

    @Test
    public void fileDownloaderPausesResumesAndReportsStatus() throws Exception {
        // The 400 KiB body is held by the server after its first 100 KiB, so the download is still
        // running when the pause is asked for.
        byte[] body = LiveSdkJobsTest.data(400 * 1024, 5);
        server.put("/app/wifi.apk", body);
        server.holdAfter(100 * 1024);
        String url = server.url("/app/wifi.apk");
        FileDownloader downloader = new FileDownloader(app);
        StatusRecorder rec = new StatusRecorder();

        // The listener is registered after the start. The wait then needs a callback reporting at
        // least one byte before pausing.
        downloader.startDownload(url);
        downloader.registerDownloadStatusListener(rec);
        LiveSdkJobsTest.waitFor(() -> rec.last != null && rec.last.currentBytes > 0);
        downloader.pauseDownload(url);
        // The held bytes are let go only after the pause was asked, so the download cannot finish
        // before it.
        server.release();
        LiveSdkJobsTest.waitFor(() -> rec.seen.contains("paused"));
        downloader.resumeDownload(url);
        LiveSdkJobsTest.waitFor(() -> rec.seen.contains("completed"));

        assertEquals("downloading", rec.seen.get(0));
        assertTrue(rec.seen.indexOf("paused") < rec.seen.indexOf("completed"));
        assertEquals(body.length, rec.last.totalBytes);
        // The resumed request carried a Range header, as a continuation from the bytes already
        // saved would send.
        assertTrue(server.lastRange.get("/app/wifi.apk").startsWith("bytes="));
        // The downloader saves under the app's external files folder .wifihub/apk, named after the
        // URL's last path segment.
        File saved = new File(app.getExternalFilesDir(".wifihub/apk"), "wifi.apk");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        DownloadInfo byUrl = downloader.getDownloadInfoByUrl(url);
        assertEquals(200, byUrl.downloadStatus);
        // the list reads through the manager's query: summary status 8 (successful)
        assertEquals(8, downloader.getAllDownloadList().get(0).downloadStatus);
    }

    /** Unregistering the status listener leaves no cursor watching the downloads. */
    @Test
    public void fileDownloaderUnregisterReleasesItsCursor() throws Exception {
        server.put("/app/wifi.apk", LiveSdkJobsTest.data(100 * 1024, 5));
        FileDownloader downloader = new FileDownloader(app);
        Uri downloads = Downloads.getContentURI(app);
        // Baseline count of observers on the downloads URI before any listener is registered. The
        // test passes only if unregistering brings the count back to it.
        int watching = shadowOf(app.getContentResolver()).getContentObservers(downloads).size();
        StatusRecorder rec = new StatusRecorder();

        downloader.startDownload(server.url("/app/wifi.apk"));
        downloader.registerDownloadStatusListener(rec);
        LiveSdkJobsTest.waitFor(() -> rec.seen.contains("completed"));
        downloader.unregisterDownloadListener();
        assertEquals(watching, shadowOf(app.getContentResolver()).getContentObservers(downloads).size());
    }
}
