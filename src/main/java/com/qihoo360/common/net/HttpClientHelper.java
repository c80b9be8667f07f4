/*
 * Builds an Apache HttpClient with fixed timeouts, a user agent, an optional default proxy and a
 * thread-safe connection pool, then sends GET, byte POST, multipart POST and single-file upload
 * requests through one shared private routine. That routine turns exceptions, non-2xx statuses, a
 * missing body or a failing body stream into negative codes written to errorCode[0], and returns
 * null in those cases. On success it returns the response body stream, gunzipped when the server
 * marks it gzip. The caller owns that stream, and errorCode[0] keeps whatever value the caller put
 * there.
 */
package com.qihoo360.common.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHelper {
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    /**
     * Codes written by internalRequest: only -1, -2, -3, -4, -5, -7, -8, -11 and -99 are produced
     * in this class; the remaining values are never set here.
     */
    public static final int ERR_FATAL_ERROR = -99;
    public static final int ERR_URL_FORMAT_ERROR = -97;
    public static final int ERR_CONNECT_ERROR = -5;
    public static final int ERR_DOWNLOAD_IO_ERROR = -10;
    public static final int ERR_IO_ERROR = -11;
    public static final int ERR_DOWNLOAD_INVALID_DATA = -9;
    public static final int ERR_DOWNLOAD_ERROR = -8;
    public static final int ERR_DOWNLOAD_EMPTY_BODY = -7;
    public static final int ERR_DOWNLOAD_TIMEOUT = -6;
    public static final int ERR_PROTOCOL_ERROR = -4;
    public static final int ERR_CONNECT_REFUSED = -3;
    public static final int ERR_CONNECT_TIMEOUT = -2;
    public static final int ERR_DNS_ERROR = -1;
    public static final int ERR_CANCELLED = -98;

    private final static String TAG = "HttpClientHelper";

    /**
     * Defaults to a 5000 ms connect timeout and a 30000 ms socket read timeout.
     */
    public static HttpClient createHttpClient(HttpHost defaultProxy) {
        return createHttpClient(defaultProxy, 5000, 30000);
    }

    /**
     * Both timeouts are in milliseconds; the ThreadSafeClientConnManager lets one returned client
     * serve requests from several threads.
     */
    public static HttpClient createHttpClient(HttpHost defaultProxy, int connectionTimeout,
            int soTimeout) {
        String userAgent = UserAgent.getCurrentUserAgent();
        HttpParams params = new BasicHttpParams();
        // 设置HTTP protocol版本
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // The agent string is read once here, so a later change in UserAgent does not reach
        // clients already built.
        HttpProtocolParams.setUserAgent(params, userAgent);
        // 设置客户端连接超时
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);

        // 设置客户端读取socket等待超时
        HttpConnectionParams.setSoTimeout(params, soTimeout);

        // Before a pooled connection is reused, it is checked for having been closed by the
        // server, at the cost of a small delay per request.
        HttpConnectionParams.setStaleCheckingEnabled(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        ConnRouteParams.setDefaultProxy(params, defaultProxy);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Registers plain-socket http on default port 80 with the connection manager.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        return new DefaultHttpClient(connectionManager, params);
    }

    /**
     * Replaces any entity already set on post with the given bytes tagged with contentType; the
     * result and errorCode follow internalRequest.
     */
    public static InputStream postData(HttpClient client, HttpPost post, String contentType,
            byte[] data, int[] errorCode) {
        ByteArrayEntity reqEntity = new ByteArrayEntity(data);
        reqEntity.setContentType(contentType);
        post.setEntity(reqEntity);

        return internalRequest(client, post, errorCode);
    }

    public static InputStream postMultipartData(HttpClient client, HttpPost post,
            MultipartEntity reqEntity, int[] errorCode) {
        post.setEntity(reqEntity);
        return internalRequest(client, post, errorCode);
    }

    /**
     * Sends the file as one multipart part named "file" and returns the server's response body
     * stream.
     */
    public static InputStream uploadFile(HttpClient client, String url, File file, int[] errorCode) {

        HttpPost post = new HttpPost(url);

        MultipartEntity reqEntity = new MultipartEntity();
        FileBody bin = new FileBody(file);
        reqEntity.addPart("file", bin);
        post.setEntity(reqEntity);

        return internalRequest(client, post, errorCode);
    }

    /**
     * Despite the name, this also asks for gzip, which internalRequest decompresses; setHeader
     * replaces any earlier header of the same name.
     */
    public static void disableServerCache(HttpUriRequest request) {
        request.setHeader("Accept-Encoding", "gzip");
        request.setHeader("Accept-Charset", "utf-8");
        request.setHeader("Accept", "*/*");

        request.setHeader("Cache-Control", "no-cache");
        request.setHeader("Pragma", "no-cache");
    }

    public static InputStream openDownloadStream(HttpClient client, String url, int[] errorCode) {
        HttpGet httpGet = new HttpGet(url);
        disableServerCache(httpGet);

        return internalRequest(client, httpGet, errorCode);
    }

    // errorCode[0] is only written when the request fails
    private static InputStream internalRequest(HttpClient client, HttpUriRequest request,
            int[] errorCode) {

        HttpResponse response = null;

        int error = 0;

        // The specific catches must precede IOException because UnknownHostException,
        // ConnectTimeoutException, SocketTimeoutException, HttpHostConnectException and
        // ClientProtocolException all extend it; a read-side SocketTimeoutException is reported
        // with the same code as a connect timeout.
        try {
            response = client.execute(request);
        } catch (UnknownHostException e) {
            error = ERR_DNS_ERROR;
        } catch (ConnectTimeoutException e) {
            error = ERR_CONNECT_TIMEOUT;
        } catch (SocketTimeoutException e) {
            error = ERR_CONNECT_TIMEOUT;
        } catch (HttpHostConnectException e) {
            error = ERR_CONNECT_REFUSED;
        } catch (ClientProtocolException e) {
            error = ERR_PROTOCOL_ERROR;
        } catch (IOException e) {
            error = ERR_CONNECT_ERROR;
        } catch (Exception e) {
            error = ERR_FATAL_ERROR;
        }

        InputStream result = null;
        // The do/while(false) lets each failed check break straight to the shared code that writes
        // errorCode; the first break covers an exception thrown by execute.
        do {
            if (error != 0) {
                break;
            }

            if (response == null) {
                error = ERR_FATAL_ERROR;
                break;
            }

            StatusLine status = response.getStatusLine();
            if (status == null) {
                error = ERR_FATAL_ERROR;
                break;
            }

            int statusCode = status.getStatusCode();
            // For example, a 404 or 304 gives ERR_DOWNLOAD_ERROR, and abort drops the connection
            // without reading the body; a 204 passes here and then usually falls into the
            // empty-body case.
            if (statusCode < 200 || statusCode >= 300) {
                error = ERR_DOWNLOAD_ERROR;
                request.abort();
                break;
            }

            HttpEntity entity = response.getEntity();
            // A 2xx response without a body is reported as an empty body.
            if (entity == null) {
                error = ERR_DOWNLOAD_EMPTY_BODY;
                break;
            }
            Header contentEncoding = entity.getContentEncoding();

            try {
                String encoding = null;
                if (contentEncoding != null) {
                    encoding = contentEncoding.getValue();
                }

                InputStream inputStream = null;
                // The match is exact and case-sensitive, so a value such as "x-gzip" is returned
                // undecoded.
                if ("gzip".equals(encoding)) {
                    // The GZIPInputStream constructor reads the gzip header at once, so a body
                    // that is not really gzip throws here and becomes ERR_IO_ERROR.
                    inputStream = new GZIPInputStream(entity.getContent());
                } else {
                    inputStream = entity.getContent();
                }
                // The pooled connection stays held until the caller reads this stream to the end
                // or closes it.
                result = inputStream;
            } catch (Exception e) {
                error = ERR_IO_ERROR;
                request.abort();
            }
        } while (false);

        // A null errorCode is accepted and simply skipped.
        if (error != 0) {
            if (errorCode != null) {
                errorCode[0] = error;
            }
        }

        return result;
    }
}
