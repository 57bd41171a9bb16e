/*
 * Drives ApiClient against a local HttpServer that records the path, method, Authorization header
 * and decoded body of the last request. It answers every request with a fixed JSON body, with
 * status 500 for paths ending in /broken. Each test starts a fresh server on a free port and
 * points NetConfig at it before calling ApiClient. Asynchronous calls report to the shared
 * listener, which fills success or error, and awaitAnswer pumps the main looper until one is set.
 * Blocking calls hand back their reply string directly.
 */
package com.example.kingnew.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.AppState;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient against a server on this machine that records what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Written by the server's handler thread on each request and read by the test after the call
     * has been answered.
     */
    private HttpServer server;
    private String path;
    private String method;
    private String authorization;
    private String body;

    /**
     * Set only by the listener; both stay null until an answer arrives, which is the condition
     * awaitAnswer polls.
     */
    private String success;
    private String error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // NetConfig is given the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            method = exchange.getRequestMethod();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // The body is URL-decoded so form parameters can be compared as plain text, such as
            // storeId=42.
            body = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            byte[] reply = "{\"storeName\":\"east\"}".getBytes(StandardCharsets.UTF_8);
            // The status has to be sent before the body, and the reply length is declared as the
            // content length.
            exchange.sendResponseHeaders(path.endsWith("/broken") ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        NetConfig.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // These two values become the user and password in the Basic Authorization header that the
        // first test expects.
        AppState.languageTag = "13800000000";
        AppState.password = "secret";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The loop copies chunks until read returns 0 or less, which covers -1 at the end of the
        // stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private final CommonOkhttpReqListener listener = new CommonOkhttpReqListener() {
        @Override
        public void onSuccess(String response) {
            success = response;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    };

    /** Runs the main looper until the listener has heard back. */
    private void awaitAnswer() throws InterruptedException {
        // Gives up after ten seconds and leaves both fields null, so the assertions fail instead
        // of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (success == null && error == null && System.currentTimeMillis() < end) {
            // Idling runs whatever is queued on the main looper, and the short sleep gives the
            // request time to complete between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postsModuleMethodAndParametersWithTheUsersAuthorization() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", "42");
        ApiClient.sendRequest("organization", "get-store", params, listener);
        awaitAnswer();

        assertEquals("{\"storeName\":\"east\"}", success);
        assertNull(error);
        assertEquals("POST", method);
        // The module and method names are placed under /api/jsonws/ in the request path.
        assertEquals("/api/jsonws/organization/get-store", path);
        assertEquals("storeId=42", body);
        // Expected header: Base64 of "languageTag:password" as set in startServer.
        assertEquals("Basic " + Base64.getEncoder().encodeToString(
                "13800000000:secret".getBytes(StandardCharsets.UTF_8)), authorization);
    }

    @Test
    public void aFailedReplyReachesTheListenerAsAnError() throws Exception {
        // The path ends in /broken, so the server answers 500; the listener gets an error starting
        // with ApiClient.REQUEST_FAILED, and success stays null.
        ApiClient.enqueueRequest("organization", "broken", new HashMap<String, Object>(), listener, true);
        awaitAnswer();

        assertNull(success);
        assertTrue(error.startsWith(ApiClient.REQUEST_FAILED));
    }

    @Test
    public void aBlockingRequestThatFailsAnswersWithTheServersErrorForm() throws Exception {
        // A 500 reply does not throw; executeRequest returns a JSON object that carries an
        // exception key.
        String reply = ApiClient.executeRequest("organization", "broken", new HashMap<String, Object>(), false);
        assertTrue(new JSONObject(reply).has("exception"));

        // Binding a socket and closing it at once leaves a local port with nothing listening, so
        // the connection fails and comes back in the same exception form.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        closed.close();
        NetConfig.setServerUrl("http://127.0.0.1:" + closed.getLocalPort());
        reply = ApiClient.executeRequest("organization", "get-store", new HashMap<String, Object>(), false);
        assertTrue(new JSONObject(reply).has("exception"));
    }
}
