// Stand-in for the download hosts (all placeholders in the code): a small HTTP file server on
// 127.0.0.1 for tests. It serves the bytes put under a path, honours "Range: bytes=a-" and can
// hold a transfer after a number of bytes until released (so a test can pause mid-way).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FileServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> lastRange = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    private volatile long holdAfter = -1;
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public FileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public void put(String path, byte[] data) {
        files.put(path, data);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next transfers stop after this many bytes of the file until release(). */
    public void holdAfter(long bytes) {
        holdAfter = bytes;
        gate = new CountDownLatch(1);
    }

    public void release() {
        holdAfter = -1;
        gate.countDown();
    }

    public void stop() {
        release();
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        byte[] data = files.get(path);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int start = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            lastRange.put(path, range);
            String from = range.substring(6, range.indexOf('-'));
            start = Math.min(Integer.parseInt(from), data.length);
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
            ex.sendResponseHeaders(206, data.length - start);
        } else {
            ex.sendResponseHeaders(200, data.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            int pos = start;
            while (pos < data.length) {
                long hold = holdAfter;
                int end = data.length;
                if (hold >= 0 && pos < hold) {
                    end = (int) Math.min(hold, data.length);
                }
                if (hold >= 0 && pos >= hold) {
                    try {
                        gate.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                out.write(data, pos, end - pos);
                out.flush();
                pos = end;
            }
        } catch (IOException ignored) {
            // the client went away (paused or stopped)
        }
    }
}
