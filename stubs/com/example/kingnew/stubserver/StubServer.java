/*
 * A stand-in for the app's JSON web-service server, which can't be had here. It runs on the JDK's
 * own HTTP server on 127.0.0.1 and answers POST <base>/api/jsonws/<module>/<method> with form
 * fields (network.request.ApiClient, ApiManager) and the JSON-RPC body of network/JsonRpcClient.
 * The methods and the data they keep are in ShopData. Run alone, after a build:
 *   mvn -o exec:java -Dexec.mainClass=com.example.kingnew.stubserver.StubServer [-Dexec.args=port]
 * Tests call start(0), which picks a free port and returns it, and stop().
 */
package com.example.kingnew.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StubServer {

    static final Logger LOG = Logger.getLogger("StubServer");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final ShopData data = new ShopData();
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/portrait/", this::picture);
        server.createContext("/image/", this::picture);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        data.baseUrl = baseUrl();
        LOG.info("listening on " + baseUrl());
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The server URL to give the app (NetConfig's setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last verification code made for this phone number, as written to the log; null if none. */
    public String lastCode(String phone) {
        return data.lastCode(phone);
    }

    /** The push registration id the app sent for this user (user/update-jpush-id); null if none. */
    public String pushId(String userId) {
        return data.pushId(userId);
    }

    /** A test's own change of a store's VIP level; nothing the app sends changes it. */
    public void setVipAuditStatus(String storeId, int status) {
        data.setVipAuditStatus(storeId, status);
    }

    /** A test's own record that the customer showing this pay code pays the next collection; no payment service answers here otherwise. */
    public void recordPayment(String payCode) {
        data.recordPayment(payCode);
    }

    /** A test's own decision on a store's application to open the capital account (1 open, 2 refused); it stays under review otherwise. */
    public void setApplyStatus(String storeId, int status) {
        data.setApplyStatus(storeId, status);
    }

    /** A test's own payment of the store's last unpaid SMS order, which adds its messages; false if none. */
    public boolean paySmsOrder(String storeId) throws Exception {
        return data.paySmsOrder(storeId);
    }

    /** A test's own publishing of an app version, which appversionmanage/get-app-version-manage then answers. */
    public void publishAppVersion(String version, String content, String url, boolean forced) {
        data.publishAppVersion(version, content, url, forced);
    }

    public static void main(String[] args) throws Exception {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in at http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(exchange);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "request failed", e);
            JsonObject error = new JsonObject();
            error.addProperty("exception", e.toString());
            reply = error.toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The picture that user/update-portrait kept, at the portraitURL that sign-in answers, or one that
     * goodsitem/upload-image kept, at /image/<imageId> (ShopData.imageUrl); 404 if none.
     */
    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] picture = path.startsWith("/image/") ? data.image(path.substring("/image/".length()))
                : data.portrait(path.substring("/portrait/".length()));
        exchange.sendResponseHeaders(picture != null ? 200 : 404, picture != null ? picture.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (picture != null) {
                out.write(picture);
            }
        }
    }

    private String answer(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        List<String> segments = new ArrayList<>();
        for (String s : exchange.getRequestURI().getPath().split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        int jsonws = segments.indexOf("jsonws");
        List<String> path = jsonws >= 0 ? segments.subList(jsonws + 1, segments.size()) : segments;
        String[] user = credentials(exchange.getRequestHeaders().getFirst("Authorization"));

        if (contentType != null && contentType.contains("json")) {
            return answerJsonRpc(path, body, user);
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(body, params);
        if (jsonws < 0 && path.size() > 2) {
            // A path outside /api/jsonws that carries its values: <module>/<method>/<name>/<value>...
            for (int i = 2; i + 1 < path.size(); i += 2) {
                params.put(path.get(i), path.get(i + 1));
            }
            path = path.subList(0, 2);
        }
        if (path.size() < 2) {
            return errorJson(ShopData.UNKNOWN_METHOD, "no module/method in " + exchange.getRequestURI());
        }
        String module = path.get(path.size() - 2);
        String method = path.get(path.size() - 1);
        LOG.info(module + "/" + method + " " + params.keySet());
        try {
            return gson.toJson(data.call(module, method, params, user));
        } catch (ShopData.ApiError e) {
            return errorJson(e.code, e.getMessage());
        }
    }

    /** {"method": m, "params": {...}} posted to <base>/api/jsonws/<module>; answers {"result": ...} or {"error": ...}. */
    private String answerJsonRpc(List<String> path, String body, String[] user) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String method = request.get("method").getAsString();
        String module = path.isEmpty() ? "" : path.get(path.size() - 1);
        if (method.contains("/")) {
            String[] parts = method.replaceFirst("^/", "").split("/");
            module = parts[0];
            method = parts[parts.length - 1];
        }
        Map<String, String> params = new HashMap<>();
        JsonElement given = request.get("params");
        if (given != null && given.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : given.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        LOG.info("JSON-RPC " + module + "/" + method + " " + params.keySet());
        JsonObject reply = new JsonObject();
        reply.add("id", request.get("id"));
        reply.addProperty("jsonrpc", "2.0");
        try {
            Object result = data.call(module, method, params, user);
            if (result != null) {  // a void method's reply has no result
                reply.add("result", gson.toJsonTree(result));
            }
        } catch (ShopData.ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply.add("error", error);
        }
        return reply.toString();
    }

    /** The error form that exception/ApiException.checkResponse reads. */
    private static String errorJson(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return error.toString();
    }

    /** Basic authorization "user:password", with or without the "Basic " word; null if none. */
    private static String[] credentials(String header) {
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        String value = header.trim();
        if (value.regionMatches(true, 0, "Basic ", 0, 6)) {
            value = value.substring(6).trim();
        }
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
