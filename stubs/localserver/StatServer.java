package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the statistics servers (upload "update.php"/"plog.php" and the control pages
 * "ak/<version>.html"), on 127.0.0.1 for tests. An upload ("p=sdk&content=<url-encoded JSON>")
 * is decoded and kept; a control page request gets the page set for it.
 */
public class StatServer {
    /** One received upload: the path and the decoded JSON text. */
    public static class Upload {
        public final String path;
        public final String json;

        Upload(String path, String json) {
            this.path = path;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final LinkedBlockingQueue<Upload> uploads = new LinkedBlockingQueue<Upload>();
    private final List<String> controlRequests = new ArrayList<String>();
    private volatile String controlPage = "{}";

    public StatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setControlPage(String page) {
        controlPage = page;
    }

    public synchronized List<String> controlRequests() {
        return new ArrayList<String>(controlRequests);
    }

    /** The next upload, or null after the timeout. */
    public Upload nextUpload(long timeoutMs) throws InterruptedException {
        return uploads.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().toString();
        byte[] reply;
        int status = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String content = null;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("content")) {
                    content = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            if (content == null) {
                status = 400;
                reply = "no content".getBytes(StandardCharsets.UTF_8);
            } else {
                uploads.add(new Upload(path, content));
                reply = "ok".getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.contains("/ak/")) {
            synchronized (this) {
                controlRequests.add(path);
            }
            reply = controlPage.getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            reply = new byte[0];
        }
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
