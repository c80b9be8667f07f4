// Stand-in for the plugin host's HTTP helper (com.qihoo360.base.http.HttpUtil), not in the tree;
// built on Apache HttpClient 4.5.
package com.qihoo360.base.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {

    public static HttpParams getClientParams(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return params;
    }

    public static HttpClient createClient(HttpParams params) {
        return new DefaultHttpClient(params);
    }

    /**
     * Posts the bytes and copies a 200 reply's body to out. Returns the number of bytes copied, or
     * -1 when the request failed or the reply was not 200.
     */
    public static long post(HttpClient client, String url, byte[] data, OutputStream out, Object listener) {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new ByteArrayEntity(data));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
                return -1;
            }
            long count = 0;
            InputStream in = entity.getContent();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    count += n;
                }
            } finally {
                in.close();
            }
            return count;
        } catch (IOException e) {
            return -1;
        }
    }
}
