/*
 * Client for JSON-RPC 2.0 calls to the server's JSON web-service path. call and callAlternate both
 * build the request envelope with buildRequest and post it as application/json, with ApiClient's
 * basic-auth header, through a JsonRPCApi that ApiClient creates. They then unwrap the reply: an
 * error member or a missing result becomes an Exception, and otherwise the result value is
 * returned. The two differ only in using createApi or createApiLong. Both run the HTTP exchange
 * synchronously and block the calling thread.
 */
package com.example.kingnew.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.example.kingnew.network.apiInterface.JsonRPCApi;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.util.AppState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRpcClient {

    private String baseUrl;

    public JsonRpcClient(String host, int port) {
        this.host = host;
        this.port = port;
        this.baseUrl = "http://" + host + ":" + port + "/api/jsonws/";
    }


    public JsonRpcClient(){
        baseUrl = NetConfig.getServerUrl() + "/api/jsonws/";
    }


    private String authHeader;
    public String username;
    public String password;
    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        authHeader = Base64.encodeToString((username + ":" + password).getBytes(), 0);
    }

    public static int connectTimeout = 60 * 1000;
    public static int readTimeout = 60 * 1000;
    public static final Logger LOGGER = Logger.getLogger(JsonRpcClient.class.getName());

    static String URL_FORMAT = "http://%s:%d/api/jsonws/%s";
    private String host;
    private int port;


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object call(String alterBaseUrl, String method, Object... params) throws Exception {
        authHeader = Base64.encodeToString((AppState.languageTag + ":" + AppState.password).getBytes(), 0);
        String jsonRequest = buildRequest(method, params).toString();
        JsonRPCApi apiInterface = ApiClient.createApi(JsonRPCApi.class);


        // execute() runs the request synchronously, and the whole body is read into one string
        // before it is parsed.
        String responseString = apiInterface.get(alterBaseUrl,
                ApiClient.buildBasicAuthHeader(),
                RequestBody.create(MediaType.parse("application/json"),jsonRequest)).execute().body().string();
        JSONObject json;
        // Any body that is not a JSON object is reported with a fixed message, and the parse error
        // itself is dropped.
        try {
            json = new JSONObject(responseString);
        } catch (Exception ex) {
            throw new Exception("return string is not json rpc!");
        }
        // An error member takes precedence even when a result is also present. Its string form,
        // such as the JSON text of an error object, becomes the exception message.
        if (json.has("error")) {
            throw new Exception(json.optString("error"));
        }
        if (!json.has("result")) {
            throw new Exception("empty");
        }
        // The value may be a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL, so
        // callers cast it to whatever the method returns.
        return json.opt("result");
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object callAlternate(String alterBaseUrl, String method, Object... params) throws Exception {
        authHeader = Base64.encodeToString((AppState.languageTag + ":" + AppState.password).getBytes(), 0);
        String jsonRequest = buildRequest(method, params).toString();
        // Identical to call except that the API instance comes from createApiLong.
        JsonRPCApi apiInterface = ApiClient.createApiLong(JsonRPCApi.class);

        String responseString = apiInterface.get(alterBaseUrl, ApiClient.buildBasicAuthHeader(), RequestBody.create(MediaType.parse("application/json"), jsonRequest)).execute().body().string();
        JSONObject json;
        try {
            json = new JSONObject(responseString);
        } catch (Exception ex) {
            throw new Exception("return string is not json rpc!");
        }
        if (json.has("error")) {
            throw new Exception(json.optString("error"));
        }
        if (!json.has("result")) {
            throw new Exception("empty");
        }
        return json.opt("result");
    }

    /**
     * Each parameter goes into the params array as it is, except object arrays, which become
     * nested JSONArrays. For example, method "m" with ("a", new Object[]{1, 2}) gives params
     * ["a",[1,2]]. A null parameter throws NullPointerException at getClass, and a primitive array
     * such as int[] throws ClassCastException.
     */
    public static JSONObject buildRequest(String method, Object[] params) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i=0;i<params.length;i++) {
            if (params[i].getClass().isArray())
                array.put(toJsonArray((Object[]) params[i]));
            else
                array.put(params[i]);
        }
        JSONObject json = new JSONObject();
        // The id is the hash of a random UUID, so it is an arbitrary int that may be negative.
        json.put("id", UUID.randomUUID().hashCode());
        json.put("method", method);
        json.put("params", array);
        json.put("jsonrpc", "2.0");

        // a single JSONObject argument is sent as the params object itself
        if (params.length == 1 && params[0] instanceof JSONObject)
            json.put("params", params[0]);

        return json;
    }

    /**
     * Recurses into nested object arrays, and null elements throw the same way as in buildRequest.
     */
    private static JSONArray toJsonArray(Object[] array) {
        JSONArray array2 = new JSONArray();
        for (Object object : array) {
            if (object.getClass().isArray())
                array2.put(toJsonArray((Object[]) object));
            else
                array2.put(object);
        }
        return array2;
    }

    /**
     * Reads the stream into memory in 4096-byte chunks until read returns 0 or -1, then returns
     * all the bytes. The stream is not closed here.
     */
    byte[] readStream(InputStream in) throws Exception {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        while (true) {
            int read = in.read(buffer);
            if (read <= 0)
                break;
            os.write(buffer, 0, read);
        }
        return os.toByteArray();
    }
}
