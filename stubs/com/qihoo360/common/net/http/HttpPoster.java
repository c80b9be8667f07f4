// Stand-in for the plugin host's poster (com.qihoo360.common.net.http.HttpPoster), not in the
// tree: one binary POST over HttpURLConnection.
package com.qihoo360.common.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpPoster {
    /** Error codes of Records.Entry: connect failed, timed out, other I/O failure. */
    public static final int ERROR_CONNECT = 1002;
    public static final int ERROR_TIMEOUT = 1003;
    public static final int ERROR_IO = 1004;

    public HttpTask.Response post(byte[] data, boolean gzip, String url, Object headers, boolean binary) {
        HttpTask.Response response = new HttpTask.Response();
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", binary ? "application/octet-stream" : "text/plain");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            response.status.httpCode = conn.getResponseCode();
            if (response.status.httpCode == 200) {
                response.status.body = readAll(conn.getInputStream());
            }
        } catch (ConnectException e) {
            response.status.errorCode = ERROR_CONNECT;
        } catch (SocketTimeoutException e) {
            response.status.errorCode = ERROR_TIMEOUT;
        } catch (IOException e) {
            response.status.errorCode = ERROR_IO;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        response.status.elapsed = System.currentTimeMillis() - start;
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
