// Stand-in for the upgrade server (a placeholder host in the code): answers the upgrade SDK's
// check on 127.0.0.1. It answers from its input: the newest version published for the package
// in the request, when that is newer than the request's version code; else an empty object.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpgradeServer {
    private final HttpServer server;
    private final Map<String, JSONObject> published = new ConcurrentHashMap<>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    public UpgradeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade/check", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upgrade/check";
    }

    /** Publishes a version of a package: where it is and the MD5 and size its file must have. */
    public void publish(String pkg, int versionCode, String downloadUrl, String md5, long size, int strategyType) {
        try {
            JSONObject v = new JSONObject();
            v.put("versionCode", versionCode);
            v.put("versionName", "v" + versionCode);
            v.put("downloadUrl", downloadUrl);
            v.put("apkMD5", md5);
            v.put("apkSize", size);
            v.put("strategyType", strategyType);
            published.put(pkg, v);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
        }
        String answer = "{}";
        try {
            JSONObject req = new JSONObject(body.toString("UTF-8"));
            requests.add(req);
            JSONObject v = published.get(req.optString("pkg"));
            if (v != null && v.getInt("versionCode") > req.optInt("verCode")) {
                answer = v.toString();
            }
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        byte[] out = answer.getBytes("UTF-8");
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
