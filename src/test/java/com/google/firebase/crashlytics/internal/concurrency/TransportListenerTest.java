/*
 * Tests TransportListener.sendRequest against a JDK HttpServer on the loopback interface. Each
 * test instance starts its own server on a free port and stops it afterwards. The handler records
 * the API key header, the content type and the gunzipped body of every request. It then answers by
 * path with a gzipped JSON wait, a redirect or a 404. The tests check the returned status,
 * redirect URL and wait, and check that a refused connection gives status 500.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import transport.TransportBackend;

/** Sends uploads to a server on 127.0.0.1 that answers by path. */
@RunWith(RobolectricTestRunner.class)
public class TransportListenerTest {
    /**
     * Filled on the server thread before the response is sent, so it is complete once send
     * returns.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Started while the instance is built, so every test gets its own running server.
     */
    private final HttpServer server = start();
    /**
     * The backend's read timeout is 10000 ms.
     */
    private final TransportListener listener =
            new TransportListener(new TransportBackend(new JsonDataEncoderBuilder().build(), 10000), 0);

    private HttpServer start() {
        try {
            // Port 0 makes the system choose a free port, and backlog 0 takes the default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::answer);
            server.start();
            return server;
        } catch (IOException e) {
            // Field initializers cannot throw checked exceptions, so the IOException is wrapped.
            throw new IllegalStateException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Request bodies must be gzipped; a plain body would make GZIPInputStream throw and fail
        // the exchange.
        try (InputStream body = new GZIPInputStream(exchange.getRequestBody())) {
            // Records one line per request: key, content type and decoded body, joined by spaces.
            received.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(body.readAllBytes(), UTF_8));
        }
        switch (exchange.getRequestURI().getPath()) {
            case "/ok":
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                // A length of 0 selects chunked encoding, so the gzipped body can be streamed
                // without knowing its size first.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                    // Closing the gzip stream writes its trailer and closes the response body.
                    out.write("{\"nextRequestWaitMillis\": 7000}".getBytes(UTF_8));
                }
                break;
            case "/moved":
                // The Location header points back at /ok, which is the URL the redirect test
                // expects as redirectUrl.
                exchange.getResponseHeaders().set("Location", url("/ok").toString());
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(302, -1);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
        }
        // Closes the exchange on every path, including the redirect and 404 answers that have no
        // body stream to close.
        exchange.close();
    }

    private URL url(String path) throws IOException {
        // Built from the port the server actually bound.
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private TransportBackend.Response send(URL url) throws IOException {
        // Every request carries the key "key" and a small map, which the JSON encoder turns into
        // {"events":[1,2]}.
        return listener.sendRequest(new TransportBackend.Request(url, "key", Map.of("events", List.of(1, 2))));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void okAnswerGivesItsWaitForTheGzippedJsonBodyWithTheKey() throws IOException {
        TransportBackend.Response response = send(url("/ok"));
        // The received line proves the header, the content type and the JSON body; the 200
        // response then carries the 7000 from the gzipped reply.
        assertEquals(List.of("key application/json {\"events\":[1,2]}"), received);
        assertEquals(200, response.status);
        assertNull(response.redirectUrl);
        assertEquals(7000, response.nextRequestMillis);
    }

    @Test
    public void redirectGivesItsLocationAndOtherStatusesNeitherUrlNorWait() throws IOException {
        TransportBackend.Response moved = send(url("/moved"));
        // The 302 is expected not to be followed: the response returns the Location URL with a
        // zero wait.
        assertEquals(List.of(302, url("/ok"), 0L), List.of(moved.status, moved.redirectUrl, moved.nextRequestMillis));
        TransportBackend.Response missing = send(url("/missing"));
        // A 404 gives neither a redirect URL nor a wait.
        assertEquals(List.of(404, 0L), List.of(missing.status, missing.nextRequestMillis));
        assertNull(missing.redirectUrl);
    }

    @Test
    public void refusedConnectionGives500() throws IOException {
        int port;
        // Binding and then closing a socket yields a port with no listener, so the connection is
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        // A refused connection is expected to come back as status 500 rather than as a thrown
        // exception.
        assertEquals(500, send(new URL("http://127.0.0.1:" + port + "/ok")).status);
    }
}
