/*
 * Exercises the live SDK's Downloader singleton after LiveSdk.init, against local HTTP servers.
 * The tests cover a plain download, a pause resumed after a manager restart, a resume from a
 * server that ignores Range, cancelling while the main looper is stalled, and refusing a name
 * outside the download folder. Recorder collects the listener's states and progress. waitFor polls
 * while idling the Robolectric main looper so posted state changes get delivered, while
 * waitOffMain polls without running it. setUp destroys any earlier Downloader, initialises the SDK
 * and waits for the manager executor's first task, reached through field().
 */
package com.nortaria.sjgj.download;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.sun.net.httpserver.HttpServer;

import cn.melvalia.security.live.LiveSdk;
import cn.melvalia.security.live.config.DownloadConfig;
import cn.melvalia.security.live.download.DownloadRequest;
import cn.melvalia.security.live.download.Downloader;
import cn.melvalia.security.live.download.TaskListener;
import localserver.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live download SDK as the app's start sets it up (LiveSdk.init), against 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkJobsTest {
    private FileServer server;
    private Application app;

    static class Recorder implements TaskListener {
        /**
         * Every reported state is appended with no deduping; the tests dedupe or use contains. The
         * list is synchronized because it is appended to by callbacks and polled by the test.
         */
        final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());
        /**
         * Volatile so the polling thread sees the latest progress values.
         */
        volatile long done;
        volatile long total;

        @Override
        public void onState(String key, int state) {
            states.add(state);
        }

        @Override
        public void onProgress(String key, long finishedLength, long contentLength) {
            done = finishedLength;
            total = contentLength;
        }
    }

    /**
     * Gives up after 60 s. Each pass first checks the deadline, then idles the main looper so
     * callbacks posted there run, then sleeps 10 ms.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Produces a seeded byte pattern where byte i is (i*31 + seed) truncated to 8 bits. For seed 1
     * it begins 1, 32, 63, 94. Each test uses a different seed, so a file saved from the wrong
     * source fails the array comparison.
     */
    static byte[] data(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 31 + seed);
        }
        return b;
    }

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        app = RuntimeEnvironment.getApplication();
        // Destroys any Downloader left by an earlier test before init, so each test starts with a
        // new manager.
        Downloader.getInstance().destroy();
        LiveSdk.setDebugLog(true);
        LiveSdk.init(app, "appid", "channel");
        // the manager loads its stored rows on its executor; a request started before that ends
        // may have its task replaced by the loaded row, so the tests start after it
        Object manager = field(Downloader.getInstance(), "manager");
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field(manager, "executor");
        waitFor(() -> executor.getCompletedTaskCount() >= 1);
    }

    /**
     * getDeclaredField looks only at the object's runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @After
    public void tearDown() {
        // Destroyed after each test as well, so no manager outlives the server that is stopped
        // next.
        Downloader.getInstance().destroy();
        server.stop();
    }

    @Test
    public void downloadsRequestAndReportsStates() throws Exception {
        byte[] body = data(300 * 1024, 1);
        server.put("/v/a.mp4", body);
        final Recorder rec = new Recorder();
        DownloadRequest req = Downloader.getInstance().createRequest(42, server.url("/v/a.mp4"), "a.mp4")
                .setListener(rec).build();
        // The key is the id followed by the name's extension: 42 with "a.mp4" gives "42.mp4".
        assertEquals("42.mp4", req.key);
        // state changes are coalesced on the main thread: the transfer is held midway until the
        // running state has been delivered, so a fast finish cannot replace it
        server.holdAfter(100 * 1024);
        req.start();
        // Waits until the running state has been delivered before releasing the held transfer.
        waitFor(() -> rec.states.contains(1));
        server.release();
        waitFor(() -> rec.states.contains(2));

        // unknown before the start, then running and done (a waiting state may be coalesced away)
        List<Integer> states = dedupe(rec.states);
        assertEquals(Integer.valueOf(0), states.get(0));
        assertEquals(Arrays.asList(1, 2), states.subList(states.size() - 2, states.size()));
        assertEquals(body.length, rec.done);
        // The file is saved under the given name, not under the key.
        assertArrayEquals(body, Files.readAllBytes(new File(DownloadConfig.directory, "a.mp4").toPath()));
    }

    @Test
    public void resumesPausedRequestAfterRestart() throws Exception {
        byte[] body = data(600 * 1024, 2);
        server.put("/v/b.mp4", body);
        server.holdAfter(200 * 1024);
        final Recorder rec = new Recorder();
        DownloadRequest req = Downloader.getInstance().createRequest(7, server.url("/v/b.mp4"), "b.mp4")
                .setListener(rec).build();
        req.start();
        // Waits until progress reaches the 200 KiB hold point, so the pause arrives while the
        // transfer is stalled there.
        waitFor(() -> rec.done >= 200 * 1024);
        req.pause();
        server.release();
        waitFor(() -> rec.states.contains(4));
        // The last reported progress is what the resumed request's Range must start from.
        long saved = rec.done;
        assertTrue(saved < body.length);

        // restart: a new manager reloads the stored row as paused
        Downloader.getInstance().destroy();
        Downloader.getInstance().init(app, 3);
        final List<DownloadRequest> requests = new ArrayList<>();
        // Polls until the new manager's reload has produced a request. The list is cleared and
        // refilled because the lambda needs an effectively final reference.
        waitFor(() -> {
            requests.clear();
            requests.addAll(Downloader.getInstance().getRequests());
            return !requests.isEmpty();
        });
        DownloadRequest again = requests.get(0);
        assertEquals("7.mp4", again.key);
        final Recorder rec2 = new Recorder();
        again.setListener(rec2);
        // Setting the listener reports the current state at once, so the first state recorded for
        // the reloaded row is 4, before any start.
        assertEquals(Integer.valueOf(4), rec2.states.get(0));
        again.start();
        waitFor(() -> rec2.states.contains(2));

        // startsWith is used so that any end given after the dash still passes.
        assertTrue(server.lastRange.get("/v/b.mp4").startsWith("bytes=" + saved + "-"));
        assertArrayEquals(body, Files.readAllBytes(new File(DownloadConfig.directory, "b.mp4").toPath()));
    }

    @Test
    public void resumeFromServerThatSendsTheWholeFileAgainKeepsTheFileIntact() throws Exception {
        final byte[] body = data(600 * 1024, 4);
        // The gate keeps the second part of the body back until the test has paused the download.
        final CountDownLatch gate = new CountDownLatch(1);
        final AtomicReference<String> range = new AtomicReference<>();
        // a server that ignores Range and always answers 200 with the whole file
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", ex -> {
            range.set(ex.getRequestHeaders().getFirst("Range"));
            // Every answer is a 200 with the full length, even when a Range was asked for.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, 0, 200 * 1024);
                out.flush();
                gate.await(20, TimeUnit.SECONDS);
                out.write(body, 200 * 1024, body.length - 200 * 1024);
            } catch (Exception ignored) {
                // the client went away (paused)
            }
        });
        // A cached pool runs each exchange on its own thread, so the resumed request is not queued
        // behind a handler still blocked on the gate.
        plain.setExecutor(Executors.newCachedThreadPool());
        plain.start();
        try {
            final Recorder rec = new Recorder();
            DownloadRequest req = Downloader.getInstance().createRequest(11,
                    "http://127.0.0.1:" + plain.getAddress().getPort() + "/v/e.mp4", "e.mp4").setListener(rec).build();
            req.start();
            waitFor(() -> rec.done >= 200 * 1024);
            req.pause();
            // The gate opens only after the pause, so the first response's remaining bytes arrive
            // after the client has stopped reading.
            gate.countDown();
            waitFor(() -> rec.states.contains(4));
            req.start();
            waitFor(() -> rec.states.contains(2));

            // A Range was sent on the resume, yet the saved file must equal the body: the full 200
            // answer must not be appended to the part already kept.
            assertNotNull(range.get());
            assertArrayEquals(body, Files.readAllBytes(new File(DownloadConfig.directory, "e.mp4").toPath()));
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void cancellingARunningOrQueuedDownloadDoesNotCrashTheMainThread() throws Exception {
        server.put("/v/d.mp4", data(600 * 1024, 3));
        server.holdAfter(200 * 1024);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field(field(Downloader.getInstance(), "manager"), "executor");
        // the main thread does not run meanwhile, so the state changes stay queued on it
        DownloadRequest running = Downloader.getInstance().createRequest(12, server.url("/v/d.mp4"), "d.mp4")
                .setListener(new Recorder()).build();
        running.start();
        // The test waits off the main looper so that the state changes from start and cancel stay
        // queued on it.
        waitOffMain(() -> server.requests.get() >= 1);
        running.cancel();
        server.release();
        DownloadRequest queued = Downloader.getInstance().createRequest(13, server.url("/v/d.mp4"), "d2.mp4")
                .setListener(new Recorder()).build();
        queued.start();
        // Cancelled right after start, so the task may still be queued on the executor.
        queued.cancel();
        // Waits until the executor has finished every task submitted to it.
        waitOffMain(() -> executor.getCompletedTaskCount() == executor.getTaskCount());

        // Only now are the queued state changes run; the test passes if running them throws
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same 60 s deadline as waitFor, but it never runs the main looper.
     */
    static void waitOffMain(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNameOutsideDownloadFolder() {
        // A name starting with "../" would resolve outside DownloadConfig.directory, so build()
        // must throw.
        Downloader.getInstance().createRequest(9, server.url("/v/c.mp4"), "../c.mp4").build();
    }

    /**
     * Collapses adjacent repeats only. For example, [0, 1, 1, 2] becomes [0, 1, 2].
     */
    private static List<Integer> dedupe(List<Integer> states) {
        List<Integer> out = new ArrayList<>();
        for (Integer s : states) {
            if (out.isEmpty() || !out.get(out.size() - 1).equals(s)) {
                out.add(s);
            }
        }
        return out;
    }
}
