package _360protocolsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Part of the protocol SDK stand-in: one POST of raw bytes to the server. */
final class Transport {
    int status;
    String sessionToken;

    byte[] post(ProtocolConfig config, String path, byte[] body, String token, byte timeoutSeconds) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(config.serverUrl + path).openConnection();
            int timeout = Math.max(1, timeoutSeconds) * 1000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("X-Product", config.id);
            if (token != null) {
                conn.setRequestProperty("X-Session-Token", token);
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            status = conn.getResponseCode();
            sessionToken = conn.getHeaderField("X-Session-Token");
            if (status != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return buf.toByteArray();
            }
        } catch (Exception e) {
            status = -1;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
