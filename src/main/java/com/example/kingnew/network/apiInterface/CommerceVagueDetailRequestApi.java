/*
 * Retrofit GET to ECIV4/Search that sends each entry of the caller's map as a URL query parameter.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommerceVagueDetailRequestApi {
    @GET("ECIV4/Search")
    Call<ResponseBody> get(@QueryMap Map<String, Object> queryMap);
}
