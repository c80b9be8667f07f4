/*
 * EncryptedQuery and QueryService send a query to a RegistryServer that answers with an "echo:"
 * prefix over UDP or HTTP. HttpClientHelper runs against a GzipEchoServer that reports either the
 * method and path or the content type and body. CertChainVerify gets a signed APK resource and a
 * copy whose classes.dex is rewritten. Each server is stopped in a finally block, and the APK
 * copies live in a TemporaryFolder that JUnit deletes after each test.
 */
package com.qihoo360.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qihoo360.b.netclient.EncryptedQuery;
import com.qihoo360.b.netclient.QueryService;
import com.qihoo360.b.netclient.RegistrationClient;
import com.qihoo360.common.net.HttpClientHelper;
import com.qihoo360.common.utils.CertChainVerify;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import localserver.GzipEchoServer;
import localserver.RegistryServer;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud client, the HTTP helper and the certificate-chain check, against local replacements.
 */
@RunWith(RobolectricTestRunner.class)
public class StatNetJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Reads in 1 KB chunks until read returns -1, closes the stream and decodes the bytes as
     * UTF-8, so the caller always gets the whole body as one string.
     */
    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return text(bos.toByteArray());
    }

    @Test
    public void encryptedQueryRoundTripsThroughRegistry() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        RegistryServer registry = new RegistryServer(key);
        try {
            // dnsPort is a static field, and pointing it at the registry's UDP port is what sends
            // the UDP attempt to this server.
            RegistrationClient.dnsPort = registry.udpPort();
            byte[] payload = "query:13800000000".getBytes(StandardCharsets.UTF_8);

            // UDP first (small payload), answered there
            RegistrationClient.SendResult udp = new EncryptedQuery(key, new byte[] {7, 9})
                    .send(payload, true, registry.httpUrl(), "127.0.0.1", 2000, 5000, (byte) 10, false);
            // On the path that succeeds, errorCode is -1, and kind tells the paths apart: 2 for
            // the UDP answer here, 1 for the HTTP answer below.
            assertEquals(-1, udp.primary.errorCode);
            assertEquals(2, udp.primary.kind);
            assertEquals("echo:query:13800000000", text(udp.primary.data));

            // standby: HTTP POST only
            RegistrationClient.SendResult http = new EncryptedQuery(key, new byte[] {7, 9})
                    .send(payload, true, registry.httpUrl(), "127.0.0.1", 2000, 5000, (byte) 10, true);
            assertEquals(1, http.primary.kind);
            assertEquals("echo:query:13800000000", text(http.primary.data));

            // the registry cannot open a frame under another key and echoes it raw: not a frame
            RegistrationClient.SendResult wrongKey = new EncryptedQuery("fedcba9876543210".getBytes(StandardCharsets.UTF_8), new byte[] {7, 9})
                    .send(payload, false, registry.httpUrl(), "127.0.0.1", 2000, 5000, (byte) 10, false);
            // The raw echo sent back under a key the registry cannot open is not a frame, and the
            // primary result then carries error 1102 instead of data.
            assertEquals(1102, wrongKey.primary.errorCode);

            // without keys QueryService sends the plain query
            RegistrationClient.SendResult plain = new QueryService().query(payload, false, registry.httpUrl(), "127.0.0.1", false);
            assertEquals("echo:query:13800000000", text(plain.primary.data));
        } finally {
            registry.stop();
        }
    }

    @Test
    public void httpClientHelperGetsAndPostsGzip() throws Exception {
        GzipEchoServer server = new GzipEchoServer();
        try {
            HttpClient client = HttpClientHelper.createHttpClient(null);
            // The one-element array is an out-parameter that the helper writes its error code
            // into. It starts at 0 and is shared by all three calls.
            int[] err = new int[] {0};
            assertEquals("GET /list?v=2", readAll(HttpClientHelper.openDownloadStream(client, server.baseUrl() + "/list?v=2", err)));

            HttpPost post = new HttpPost(server.baseUrl() + "/up");
            HttpClientHelper.disableServerCache(post);
            InputStream in = HttpClientHelper.postData(client, post, HttpClientHelper.CONTENT_TYPE_OCTET_STREAM,
                    "hello".getBytes(StandardCharsets.UTF_8), err);
            // readAll compares plain text, so the stream postData returns has already undone any
            // encoding the echo server applied. The reply also shows that the octet-stream content
            // type was sent with the body.
            assertEquals("application/octet-stream:hello", readAll(in));
            assertEquals(0, err[0]);

            // For a path the server does not serve, the helper returns null instead of a stream
            // and reports the cause only through err[0].
            assertNull(HttpClientHelper.openDownloadStream(client, server.baseUrl() + "/missing", err));
            assertEquals(HttpClientHelper.ERR_DOWNLOAD_ERROR, err[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void certChainVerifyAcceptsSignedApkAndRefusesTampered() throws Exception {
        File signed = tmp.newFile("signed.apk");
        try (InputStream in = getClass().getResourceAsStream("/stat/signed.apk")) {
            // verifyApk and getCertChain take a file path, so the classpath resource is copied
            // into the temporary folder first.
            Files.copy(in, signed.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        assertEquals(CertChainVerify.CHNERR_OK, CertChainVerify.verifyApk(signed.getPath()));
        assertEquals(2, CertChainVerify.getCertChain(signed.getPath()).length);

        // same entries and signature files, classes.dex changed
        File tampered = tmp.newFile("tampered.apk");
        // Each entry is written again under its old name in a fresh ZipEntry. Every entry except
        // classes.dex is copied byte for byte, so the signature files stay the same but no longer
        // match the new classes.dex.
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(signed.toPath()));
                ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(tampered))) {
            ZipEntry e;
            // getNextEntry skips whatever part of the current entry was not read, which is how the
            // old classes.dex bytes are passed over.
            while ((e = zin.getNextEntry()) != null) {
                zout.putNextEntry(new ZipEntry(e.getName()));
                if (e.getName().equals("classes.dex")) {
                    zout.write("dex-patched".getBytes(StandardCharsets.UTF_8));
                } else {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = zin.read(buf)) != -1) {
                        zout.write(buf, 0, n);
                    }
                }
                zout.closeEntry();
            }
        }
        // The result moves from CHNERR_OK to CHNERR_CERT although the certificates and signature
        // files are unchanged, so the entry contents take part in the check.
        assertEquals(CertChainVerify.CHNERR_CERT, CertChainVerify.verifyApk(tampered.getPath()));
    }
}
