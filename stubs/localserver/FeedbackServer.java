package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the feedback server (NetManager.sendFeedbackReq, "fa.sec") on 127.0.0.1 for
 * tests: it reads the form, keeps it, and answers {"code":0,"data":true} when the form is a
 * "resourcecenter.feedback" with some content, else code 1 with data false.
 */
public class FeedbackServer {
    private final HttpServer server;
    private final List<Map<String, String>> forms = new ArrayList<>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(StatServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (forms) {
                forms.add(form);
            }
            String content = form.get("content");
            boolean ok = "resourcecenter.feedback".equals(form.get("method")) && content != null && !content.isEmpty();
            byte[] reply = (ok ? "{\"code\":0,\"data\":true}" : "{\"code\":1,\"msg\":\"no content\",\"data\":false}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/fa.sec";
    }

    /** The forms received so far. */
    public List<Map<String, String>> forms() {
        synchronized (forms) {
            return new ArrayList<>(forms);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
