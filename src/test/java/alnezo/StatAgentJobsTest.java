/*
 * Drives the statistics SDK against a local StatServer: each test points SdkConfig's three URLs at
 * it, feeds events, reports or a control page through the SDK, and checks what was cached, stored
 * or uploaded. Upload tests must post their work, drain the work thread and only then fire the
 * network broadcast.
 */
package alnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.google.protobuf.CodedInputStream;
import com.qihoo360.mobilesafe.report.ReportClientSDK;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.StatServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics SDK against the local replacement of its upload and control servers. The SDK is
 * process-wide (threads, settings), so one server serves every test here.
 */
@RunWith(RobolectricTestRunner.class)
public class StatAgentJobsTest {
    /**
     * Static so that it outlives each test instance, since JUnit makes a new instance for every
     * test.
     */
    private static StatServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StatServer();
        }
        // Set before each test so that every SDK request lands on the local server.
        SdkConfig.updateUrl = server.baseUrl() + "/update/update.php";
        SdkConfig.statUrl = server.baseUrl() + "/pstat/plog.php";
        SdkConfig.sdkUrl = server.baseUrl() + "/ak/";
        server.setControlPage("{}");
        app = RuntimeEnvironment.getApplication();
    }

    /** Waits until the SDK's work thread has run what was posted before. */
    private static void drainWorkThread() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The latch's countdown runs only after everything already queued on the handler, so a
        // true await means earlier posts are done; ten seconds without it fails the test.
        StatAgent.workHandler.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /**
     * The network comes up: the SDK's receiver gets the broadcast (called directly, as the SDK
     * registered it on the context of its first init) and starts an upload of the cache.
     */
    private void networkUp() {
        new ScreenReceiver2().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Uploads until one holds text, each one's JSON. */
    private static List<JSONObject> uploadsUntil(String text) throws Exception {
        List<JSONObject> got = new ArrayList<JSONObject>();
        // Polls for up to 15 seconds in 500 ms waits; the uploads seen so far are returned, with
        // the matching one last.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            StatServer.Upload u = server.nextUpload(500);
            if (u != null) {
                got.add(new JSONObject(u.json));
                if (u.json.contains(text)) {
                    return got;
                }
            }
        }
        throw new AssertionError("no upload with " + text + " in " + got);
    }

    private static JSONObject findEvent(List<JSONObject> uploads, String key) throws Exception {
        for (JSONObject upload : uploads) {
            JSONArray events = upload.optJSONArray("event");
            // The null check covers uploads without an event array; the first matching event
            // across all uploads wins.
            for (int i = 0; events != null && i < events.length(); i++) {
                if (key.equals(events.getJSONObject(i).optString("key"))) {
                    return events.getJSONObject(i);
                }
            }
        }
        return null;
    }

    @Test
    public void postedEventsAreCachedAndUploaded() throws Exception {
        StatAgent.init(app);
        HashMap<String, String> attrs = new HashMap<String, String>();
        attrs.put("result", "ok");
        StatAgent.reportEventCount(app, "clean_done", 3);
        StatAgent.reportEventMap(app, "scan_end", attrs);
        StatAgent.postEvent(app, "boom at line 1", "crash");
        // The events are handed to the work thread, so they must be cached before the network
        // broadcast starts the upload.
        drainWorkThread();
        networkUp();

        List<JSONObject> uploads = uploadsUntil("boom");
        JSONObject count = findEvent(uploads, "clean_done");
        assertNotNull(count);
        assertEquals(3, count.getInt("acc"));
        assertEquals("ok", findEvent(uploads, "scan_end").getJSONObject("seg").getString("result"));
        JSONObject last = uploads.get(uploads.size() - 1);
        // The key under exception is not fixed here, so the first key is taken and the first entry
        // of its array is read.
        JSONObject crash = last.getJSONObject("exception").getJSONArray(last.getJSONObject("exception").keys().next()).getJSONObject(0);
        // The stack trace travels URL-encoded and is decoded back to the posted text.
        assertEquals("boom at line 1", URLDecoder.decode(crash.getString("stacktrace"), "UTF-8"));
        assertEquals("crash", crash.getString("level"));
        assertEquals(app.getPackageName(), last.getJSONObject("header").getString("pa"));
    }

    @Test
    public void controlConfigChangesReportPolicy() throws Exception {
        // Field r of g is expected in the report-policy prefs, and p as the package max size.
        server.setControlPage("{\"g\":{\"r\":1,\"p\":4096}}");
        ControlConfig.requestControl(app);

        // The latest control request must carry an m2 query on an .html page.
        assertTrue(server.controlRequests().get(server.controlRequests().size() - 1).contains(".html?m2="));
        assertEquals(1L, app.getSharedPreferences("QH_SDK_ReportPolicy", Context.MODE_PRIVATE).getLong("local_report_policy", -1L));
        assertEquals(4096L, SdkConfig.getPackageMaxSize());
    }

    @Test
    public void reportClientReportsAreStoredAndSent() throws Exception {
        // Gives the report SDK a context before any report is made.
        ReportClientSDK.sContext = app;
        assertTrue(ReportClientSDK.countReport("wifi", 7, 3));
        assertTrue(ReportClientSDK.statusReport("wifi", 8, 1));
        // Two struct fields: the first argument appears as the seg key, and 42 and "fast" are the
        // values checked at the end.
        List<ProcessInfo> fields = new ArrayList<ProcessInfo>(Arrays.asList(
                new ProcessInfo(2, 3, 0, 0f, "fast", 0L), new ProcessInfo(1, 1, 42, 0f, null, 0L)));
        assertTrue(ReportClientSDK.structReport("wifi", 12, fields));
        drainWorkThread();
        networkUp();

        List<byte[]> batch = DataStore.getInstance().read("wifi#batch");
        // Two records go in the batch, the first holding the count report, and one goes in the
        // history.
        assertEquals(2, batch.size());
        CodedInputStream in = CodedInputStream.newInstance(batch.get(0));
        // Field 1 as a varint: the tag is 1<<3 = 8, and the value is 1000.
        assertEquals((1 << 3), in.readTag());
        assertEquals(1000, in.readInt32());
        // Field 6, wire type 2 (length-delimited): the tag is (6<<3)|2 = 50, and it holds the
        // nested item read next.
        assertEquals((6 << 3) | 2, in.readTag());
        CodedInputStream item = CodedInputStream.newInstance(in.readBytes().toByteArray());
        item.readTag();
        // The item's first two varints are the report id 7 and the count 3, each after a tag whose
        // value is not checked.
        assertEquals(7, item.readInt32());
        item.readTag();
        assertEquals(3, item.readInt32());
        assertEquals(1, DataStore.getInstance().read("wifi#history").size());

        List<JSONObject> uploads = uploadsUntil("wifi#00120000");
        assertEquals(3, findEvent(uploads, "wifi#10000007").getInt("acc"));
        assertEquals(1, findEvent(uploads, "wifi#10010008").getInt("acc"));
        JSONObject seg = findEvent(uploads, "wifi#00120000").getJSONObject("seg");
        assertEquals("42", seg.getString("1"));
        assertEquals("fast", seg.getString("2"));
    }

    @Test
    public void mergeAfterAFullRecordKeepsEachEventOnce() throws Exception {
        File backup = new File(app.getFilesDir(), "merge_backup");
        File report = new File(app.getFilesDir(), "merge_report");
        // The pad alone is as long as the package max size, so the backup's one record counts as
        // full.
        String pad = new String(new char[(int) SdkConfig.getPackageMaxSize()]).replace('\0', 'x');
        String full = "{\"event\":[{\"key\":\"full\",\"pad\":\"" + pad + "\"}]}";
        Files.write(backup.toPath(), full.getBytes(StandardCharsets.UTF_8));
        Files.write(report.toPath(), "{\"event\":[{\"key\":\"a\"}]}\n{\"event\":[{\"key\":\"b\"}]}".getBytes(StandardCharsets.UTF_8));

        ReportCache.mergeFile(report.getAbsolutePath(), backup.getAbsolutePath());

        List<String> lines = Files.readAllLines(backup.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertEquals("{\"event\":[{\"key\":\"a\"},{\"key\":\"b\"}]}", lines.get(1));
    }
}
