/*
 * Holds one process-wide server address that ApiClient reads each time it builds a service, so
 * setServerUrl redirects every request made after it.
 */
package com.example.kingnew.network.request;

import com.example.kingnew.BuildConfig;

/**
 * The server every request goes to: BuildConfig.SERVER_URL, unless the system property
 * "kingnew.server.url" (read once, at start) or setServerUrl names another one.
 */
public class NetConfig {

    public static final String SERVER_URL_PROPERTY = "kingnew.server.url";

    /**
     * volatile lets a change made on any thread reach the next request.
     */
    private static volatile String serverUrl = System.getProperty(SERVER_URL_PROPERTY, BuildConfig.SERVER_URL);

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
