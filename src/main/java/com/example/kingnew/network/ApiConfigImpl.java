/*
 * Injected singleton that holds a Context and builds the JSON web-service URL from the configured
 * server URL.
 */
package com.example.kingnew.network;

import android.content.Context;

import com.example.kingnew.network.request.NetConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiConfigImpl implements ApiConfig {

    private Context context;

    /**
     * Read once when the class loads, so the server URL is not read again after that.
     */
    private static final String BASE_URL = NetConfig.getServerUrl();

    private String apiUrl = "";

    @Inject
    public ApiConfigImpl(Context context){
        this.context = context;
        apiUrl = BASE_URL + "/api/jsonws/";

    }
}
