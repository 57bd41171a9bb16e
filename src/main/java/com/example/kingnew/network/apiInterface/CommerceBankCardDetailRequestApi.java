/*
 * Retrofit GET to jisuapi/bankcard in which each entry of the given map is appended as a query
 * parameter.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommerceBankCardDetailRequestApi {
    @GET("jisuapi/bankcard")
    Call<ResponseBody> get(@QueryMap Map<String, Object> queryMap);
}
