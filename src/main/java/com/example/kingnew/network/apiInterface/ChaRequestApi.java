/*
 * Retrofit form POST to search/searchForJia in which each map entry becomes one URL-encoded form
 * field, with its value sent through toString.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChaRequestApi {
    @FormUrlEncoded
    @POST("search/searchForJia")
    Call<ResponseBody> get(@FieldMap Map<String, Object> queryMap);
}
