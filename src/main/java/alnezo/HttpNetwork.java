/*
 * Transport that posts a form-encoded body with Apache HttpClient and reports the outcome in a
 * SendResult. There is one shared instance, and getCode returns whatever code the latest create
 * call stored. A 2xx response switches EventReporter to the primary URL for later posts. It also
 * stores the primary host's resolved address under "LastIP", which EventReporter.fillHeader can
 * add to the header. Exceptions become the result message instead of propagating, except for
 * AssertionError.
 */
package alnezo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpNetwork implements Transport {
    /**
     * Read once, when the class initializes.
     */
    private static String endpoint = SdkConfig.statUrl;
    private static HttpNetwork instance = null;
    private static int networkId;

    private HttpNetwork() {
        // Android 2.2 之前关闭 keep-alive
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * True only when the error has a cause and its message contains "getsockname failed".
     */
    private static boolean isSocketNameError(AssertionError error) {
        return (error.getCause() != null) && (error.getMessage() != null) && (error.getMessage().contains("getsockname failed"));
    }

    @Override
    public SendResult open(Context context, String param) throws IOException {
        SendResult result = new SendResult();

        try {
            HttpPost post = buildPost(param);
            HttpClient http = new DefaultHttpClient();
            // Connect timeout is 10 s and socket read timeout is 20 s, both in milliseconds.
            http.getParams().setParameter("http.connection.timeout", 10000);
            http.getParams().setParameter("http.socket.timeout", 20000);
            org.apache.http.HttpResponse response = http.execute(post);
            int i = response.getStatusLine().getStatusCode();
            CommonUtil.log("Network", "post:" + i);
            // Success means 200 to 299 inclusive, so 204 succeeds and 304 fails. The code as text
            // becomes the message that EventReporter saves as the failure record.
            result.setSuccess((i >= 200) && (i < 300));
            result.setMessage(i + "");

            if (!(result.getSuccess()) && (StatAgent.isDebugEnabled())) {
                Log.w("QHStatAgent",
                        new StringBuilder().append("HTTP error response code was ").append(i)
                                .append(" from submitting event data: ").append(param).toString());
            }

            if (result.getSuccess()) {
                EventReporter.useBackupUrl = false;// 发送成功切换发送url
                // The address is resolved from the primary endpoint even when this post went to
                // the backup URL. Port 80 only satisfies the constructor.
                URL url = new URL(endpoint);
                SessionPrefs.putString(context, "LastIP",
                        new InetSocketAddress(url.getHost(), 80).getAddress().getHostAddress());
            }
        } catch (AssertionError error) {
            if (isSocketNameError(error)) {
                throw new IOException(error.getMessage());
            }
            throw error;
        } catch (Exception e) {
            // The message may be null when the exception carries none.
            result.setMessage(e.getMessage());

            if (StatAgent.isDebugEnabled()) {
                Log.w("QHStatAgent",
                        new StringBuilder().append("Got exception while trying to submit event data: ").append(param)
                                .toString(), e);
            }
        }

        return result;
    }

    @Override
    public int getCode() {
        return networkId;
    }

    public static Transport create(int id) {
        // Overwrites the shared code on every call, even when an existing instance is returned.
        networkId = id;

        if (instance == null) {
            instance = new HttpNetwork();
        }

        return instance;
    }

    static HttpPost buildPost(String param) throws Exception {
        String str = endpoint;
        // While the flag is true, posts go to SdkConfig.updateUrl instead of the primary endpoint.
        if (EventReporter.useBackupUrl) {
            str = SdkConfig.updateUrl;
        }

        HttpPost post = new HttpPost(str);
        CommonUtil.log("postUrl", str);
        StringEntity entity = new StringEntity(param, "UTF-8");
        entity.setContentType("application/x-www-form-urlencoded");
        post.setEntity(entity);
        return post;
    }
}
