/*
 * Runs CloudCheckImpl against a local HTTP server to check that it opens a session once and then
 * reuses it. The server records every path and echoes each body back prefixed with "ok:". It
 * issues the session token on any path ending in /handshake and answers 401 to any other request
 * that lacks that token. The system property set in setUp points the client at this server, and
 * tearDown clears it.
 */
package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import alnezo.CloudCheckImpl;

/** The host's cloud query for plugins, against a local server that answers from its input. */
@RunWith(RobolectricTestRunner.class)
public class HarassCloudCheckTest {
    private HttpServer server;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when the property
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                is.transferTo(in);
            }
            // The reply to body "a" is "ok:a", so each query's result shows which request produced
            // it.
            byte[] answer = ("ok:" + in.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith("/handshake")) {
                exchange.getResponseHeaders().add("X-Session-Token", "t1");
            } else if (!"t1".equals(exchange.getRequestHeaders().getFirst("X-Session-Token"))) {
                // A length of -1 sends the 401 with no body.
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            // The fixed length equals the reply size and is sent before the body is written.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        System.setProperty("_360protocolsdk.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/p");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the property keeps later tests from pointing at the stopped server.
        System.clearProperty("_360protocolsdk.server");
    }

    @Test
    public void queryOpensSessionThenReusesIt() {
        CloudCheckImpl cloud = new CloudCheckImpl();
        assertArrayEquals("ok:a".getBytes(), cloud.queryBytes("a".getBytes(), false, "sjgj", "k"));
        assertArrayEquals("ok:b".getBytes(), cloud.queryBytes("b".getBytes(), false, "sjgj", "k"));
        // Two queries make only two requests. The first query is answered by /p/handshake and the
        // second by /p/session carrying the token, so no second handshake takes place.
        assertEquals(List.of("/p/handshake", "/p/session"), paths);
    }
}
