/*
 * Checks the HTTP helpers against a local server on a free port whose handler records the method,
 * raw query, content type and body of each request, then answers with the status field and a fixed
 * two-line UTF-8 body. GET and form POST are expected to join the body's lines, text POST to keep
 * them, and every error to give null; the last test uses a raw socket to see that text POST closes
 * its connection after an error.
 */
package com.evletix.mzsdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * The requests against a server on 127.0.0.1 that records what it got and answers status and body.
 */
@RunWith(RobolectricTestRunner.class)
public class MZHttpUtilsTest {
    private HttpServer server;
    private String url;
    private String method;
    private String query;
    private String contentType;
    private byte[] received;
    /**
     * Each test gets a new instance, so this is 200 unless a test sets another status before its
     * requests.
     */
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the url is built from the real one below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            received = exchange.getRequestBody().readAllBytes();
            byte[] body = "好\nok".getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes: "好" is three, so the body is 6 bytes.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * LinkedHashMap keeps insertion order, so parameters are sent as name then id.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "张 三");
        params.put("id", "7");
        return params;
    }

    @Test
    public void getSendsEncodedParametersAndJoinsBodyLines() {
        assertEquals("好ok", MZHttpUtils.httpGet(url, params()));
        assertEquals("GET", method);
        // Form encoding in UTF-8: each Chinese character becomes three %-escaped bytes and the
        // space becomes "+".
        assertEquals("name=%E5%BC%A0+%E4%B8%89&id=7", query);
    }

    @Test
    public void formPostSendsEncodedParameters() {
        assertEquals("好ok", MZHttpUtils.httpPost(url, params()));
        assertEquals("POST", method);
        assertEquals("application/x-www-form-urlencoded", contentType);
        assertEquals("name=%E5%BC%A0+%E4%B8%89&id=7", new String(received, StandardCharsets.US_ASCII));
    }

    @Test
    public void bytePostSendsOctetStream() {
        // A zero and a 0xff byte show the data is sent as raw bytes, not as text.
        byte[] data = { 0, 1, (byte) 0xff };
        assertEquals("好ok", MZHttpUtils.httpPost(url, data));
        assertEquals("application/octet-stream", contentType);
        assertArrayEquals(data, received);
    }

    @Test
    public void textPostSendsUtf8() {
        // Unlike GET and form POST, the newline in the answer is kept.
        assertEquals("好\nok", MZHttpUtils.httpPost(url, "{\"name\":\"张三\"}"));
        assertEquals("POST", method);
        assertEquals("{\"name\":\"张三\"}", new String(received, StandardCharsets.UTF_8));
    }

    @Test
    public void errorsGiveNull() throws Exception {
        status = 500;
        assertNull(MZHttpUtils.httpPost(url, "x"));
        assertNull(MZHttpUtils.httpPost(url, params()));

        int closedPort;
        // Binds a free port and closes it at once, so nothing should listen there and the GET
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNull(MZHttpUtils.httpGet("http://127.0.0.1:" + closedPort + "/", params()));
    }

    @Test
    public void textPostClosesConnectionOnError() throws Exception {
        // A raw socket with a five-second accept timeout, so the test fails rather than hangs if
        // no request comes.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            socket.setSoTimeout(5000);
            FutureTask<Boolean> closed = new FutureTask<>(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads the request head up to the blank line that ends it.
                    while (!in.readLine().isEmpty()) {
                    }
                    // A 500 answer with a two-byte body matching its Content-Length.
                    client.getOutputStream().write(
                            "HTTP/1.1 500 Error\r\nContent-Length: 2\r\n\r\nno".getBytes(StandardCharsets.US_ASCII));
                    client.setSoTimeout(3000);
                    try {
                        // read gives -1 once the client closes; if the connection stays open for 3
                        // seconds the timeout yields false.
                        while (in.read() != -1) {
                        }
                        return true;
                    } catch (SocketTimeoutException e) {
                        return false;
                    }
                }
            });
            new Thread(closed).start();
            assertNull(MZHttpUtils.httpPost("http://127.0.0.1:" + socket.getLocalPort() + "/", "x"));
            assertTrue("connection left open", closed.get());
        }
    }
}
