/*
 * Each public call builds a fresh Retrofit service from NetConfig's current server address and
 * attaches basic authorization built from AppState. It then either enqueues the call or, in
 * executeRequest, runs it on the calling thread. Enqueued replies pass through enqueue, which
 * turns a non-2xx status, a missing body or a transport failure into an error text. They then pass
 * through deliver, which posts the outcome to the main thread. Two OkHttp clients are shared by
 * every service: one with JsonRpcClient's timeouts and one with those timeouts tripled.
 */
package com.example.kingnew.network.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.example.kingnew.BuildConfig;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.network.apiInterface.ChaDetailRequestApi;
import com.example.kingnew.network.apiInterface.ChaRequestApi;
import com.example.kingnew.network.apiInterface.CommerceBankCardDetailRequestApi;
import com.example.kingnew.network.apiInterface.CommerceVagueDetailRequestApi;
import com.example.kingnew.network.apiInterface.CommonNoBodyRequestApi;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.CommonRequestApi;
import com.example.kingnew.util.AppState;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit over the interfaces of network/apiInterface, all on NetConfig's server. A call posts
 * its module, method and parameters to &lt;server&gt;/api/jsonws/&lt;module&gt;/&lt;method&gt; with the
 * user's basic authorization, and hands the reply body, or the reason it failed, to its listener
 * on the main thread.
 */
public class ApiClient {

    private static final String API_PATH = "/api/jsonws/";

    /** What the listener hears when a request fails (the text of ToastUtil.requestFailed). */
    static final String REQUEST_FAILED = "请求失败";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Built once when the class loads, so JsonRpcClient's timeouts are read only at that moment.
     */
    private static final OkHttpClient CLIENT = buildClient(1);

    /** For uploads and large lists: three times the usual timeouts. */
    private static final OkHttpClient LONG_CLIENT = buildClient(3);

    /**
     * Multiplies JsonRpcClient's timeouts by factor; the write timeout is also taken from the read
     * timeout.
     */
    private static OkHttpClient buildClient(int factor) {
        return new OkHttpClient.Builder()
                .connectTimeout(JsonRpcClient.connectTimeout * factor, TimeUnit.MILLISECONDS)
                .readTimeout(JsonRpcClient.readTimeout * factor, TimeUnit.MILLISECONDS)
                .writeTimeout(JsonRpcClient.readTimeout * factor, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Building a new Retrofit for each call means a server set through NetConfig.setServerUrl
     * applies from the next request on. Retrofit needs the base URL to end with a slash, which
     * both API_PATH and the service path supply.
     */
    private static <T> T create(Class<T> api, String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(api);
    }

    public static <T> T createApi(Class<T> api) {
        return create(api, NetConfig.getServerUrl() + API_PATH, CLIENT);
    }

    public static <T> T createApiLong(Class<T> api) {
        return create(api, NetConfig.getServerUrl() + API_PATH, LONG_CLIENT);
    }

    /** The services outside /api/jsonws (agricultural product search, bank card, company search). */
    private static <T> T createServiceApi(Class<T> api) {
        return create(api, NetConfig.getServerUrl() + "/", CLIENT);
    }

    /** Basic authorization of the logged-in user (AppState.languageTag and AppState.password). */
    public static String buildBasicAuthHeader() {
        String credentials = AppState.languageTag + ":" + AppState.password;
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    /**
     * sendRequest, sendActivityRequest and the four-argument enqueueRequest all post with the
     * normal timeouts and differ only in name.
     */
    public static void sendRequest(String module, String method, Map<String, ?> params,
                                   CommonOkhttpReqListener listener) {
        enqueueRequest(module, method, params, listener, false);
    }

    public static void sendActivityRequest(String module, String method, Map<String, ?> params,
                                           CommonOkhttpReqListener listener) {
        enqueueRequest(module, method, params, listener, false);
    }

    public static void enqueueRequest(String module, String method, Map<String, ?> params,
                                      CommonOkhttpReqListener listener) {
        enqueueRequest(module, method, params, listener, false);
    }

    /**
     * @param longTimeout true for the slow jobs (uploads, whole lists), which get longer timeouts
     */
    public static void enqueueRequest(String module, String method, Map<String, ?> params,
                                      CommonOkhttpReqListener listener, boolean longTimeout) {
        CommonRequestApi api = longTimeout ? createApiLong(CommonRequestApi.class) : createApi(CommonRequestApi.class);
        // The params are copied into a new HashMap, so later changes by the caller do not reach
        // the call. A null map throws here, before anything is sent.
        enqueue(api.get(module, method, buildBasicAuthHeader(), new HashMap<String, Object>(params)), listener);
    }

    /**
     * Posts like enqueueRequest and waits for the reply. A failed request comes back as a reply
     * with an "exception" entry, the form in which the server reports its own errors.
     */
    public static String executeRequest(String module, String method, Map<String, ?> params,
                                        boolean longTimeout) {
        CommonRequestApi api = longTimeout ? createApiLong(CommonRequestApi.class) : createApi(CommonRequestApi.class);
        try {
            // execute() blocks until the reply arrives, so this must run off the main thread,
            // where Android forbids network access.
            Response<ResponseBody> response = api.get(module, method, buildBasicAuthHeader(), new HashMap<String, Object>(params)).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            // A 500 status returns {"exception":"HTTP 500"}.
            return failure("HTTP " + response.code());
        } catch (IOException | RuntimeException e) {
            // An IOException or RuntimeException returns its toString() under the same "exception"
            // key, so this method never throws for a failed request.
            return failure(e.toString());
        }
    }

    private static String failure(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("exception", reason);
        return new JSONObject(map).toString();
    }

    public static void sendNoBodyRequest(String url, String subUrl, String appName, String type,
                                         Map<String, ?> params, CommonOkhttpReqListener listener) {
        CommonNoBodyRequestApi api = createApi(CommonNoBodyRequestApi.class);
        // The four path arguments go to CommonNoBodyRequestApi as given, with the normal timeouts
        // and the same authorization.
        enqueue(api.get(url, subUrl, appName, type, buildBasicAuthHeader(), new HashMap<String, Object>(params)), listener);
    }

    public static void searchCha(String keyword, int page, CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        // The service calls send no authorization header and always use the normal timeouts.
        enqueue(createServiceApi(ChaRequestApi.class).get(params), listener);
    }

    /** The signature is the MD5 of the product id and the time, in hex. */
    public static void getChaDetail(String productId, CommonOkhttpReqListener listener) {
        // For product id 12 at time 1000 the signature is the md5 of "121000". ct is sent as well,
        // so the same time goes into both the parameter and the signature.
        long ct = System.currentTimeMillis();
        enqueue(createServiceApi(ChaDetailRequestApi.class).get(productId, ct, md5(productId + ct)), listener);
    }

    public static void queryBankCard(String bankcard, CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("bankcard", bankcard);
        enqueue(createServiceApi(CommerceBankCardDetailRequestApi.class).get(params), listener);
    }

    public static void searchCommerceVague(String keyword, CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        enqueue(createServiceApi(CommerceVagueDetailRequestApi.class).get(params), listener);
    }

    public static String getVersionName(Context context) {
        try {
            // Falls back to the build's version name if the package manager cannot find this
            // package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as a positive number, and %032x pads
            // leading zeros, so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Unchecked, so a missing algorithm or encoding fails the calling method outright.
            throw new IllegalStateException(e);
        }
    }

    private static void enqueue(Call<ResponseBody> call, final CommonOkhttpReqListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or an empty body becomes an error naming the status, for
                // example REQUEST_FAILED followed by " (404)".
                if (!response.isSuccessful() || response.body() == null) {
                    deliver(listener, false, REQUEST_FAILED + " (" + response.code() + ")");
                    return;
                }
                try {
                    // Reading the body can fail with IOException, which is reported as plain
                    // REQUEST_FAILED.
                    deliver(listener, true, response.body().string());
                } catch (IOException e) {
                    deliver(listener, false, REQUEST_FAILED);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The Throwable's detail is dropped, so every transport failure reads the same to
                // the listener.
                deliver(listener, false, REQUEST_FAILED);
            }
        });
    }

    private static void deliver(final CommonOkhttpReqListener listener, final boolean success, final String text) {
        // With no listener the outcome is discarded, though the request itself has still run.
        if (listener == null) {
            return;
        }
        // Posting to the main looper puts every listener call on the main thread, whatever thread
        // Retrofit used, so listeners may touch views.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(text);
                } else {
                    listener.onError(text);
                }
            }
        });
    }
}
