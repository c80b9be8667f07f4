package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app config server (NetManager.getADConfigs, "app/config/<versionCode>.json")
 * on 127.0.0.1 for tests: it answers GET app/config/N.json with the config published for version
 * code N, AES/CBC/PKCS5 encrypted under the key and IV it is given and Base64 encoded, as the
 * client decrypts it; a version with no config gets 404.
 */
public class ConfigServer {
    private static final Pattern PATH = Pattern.compile(".*/app/config/(\\d+)\\.json");

    private final HttpServer server;
    private final Map<String, String> configs = new HashMap<>();
    private final String key;
    private final String iv;

    public ConfigServer(String key, String iv) throws IOException {
        this.key = key;
        this.iv = iv;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Matcher m = PATH.matcher(ex.getRequestURI().getPath());
            String config;
            synchronized (configs) {
                config = m.matches() ? configs.get(m.group(1)) : null;
            }
            byte[] reply = config == null ? new byte[0] : encrypt(config).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(config == null ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    /** Serves json as the config of the given version code. */
    public void publish(int versionCode, String json) {
        synchronized (configs) {
            configs.put(String.valueOf(versionCode), json);
        }
    }

    /** The URL pattern the client formats with its version code. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/config/%s.json";
    }

    private String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
