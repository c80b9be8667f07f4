package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the plain HTTP servers HttpClientHelper talks to, on 127.0.0.1 for tests: it
 * answers a GET with its request line and a POST with "<content type>:" + its body, gzip-encoded
 * when the client accepts gzip; paths under /missing get 404.
 */
public class GzipEchoServer {
    private final HttpServer server;

    public GzipEchoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().startsWith("/missing")) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] reply;
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = StatServer.readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                reply = (type + ":" + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = ("GET " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            }
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                    gz.write(reply);
                }
                reply = bos.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
