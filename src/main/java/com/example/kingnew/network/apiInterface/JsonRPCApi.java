/*
 * Retrofit POST that sends a caller-built RequestBody as-is, so the caller sets its media type and
 * bytes, while the path and Authorization header are given per call.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JsonRPCApi {
    @POST("{url}")
    Call<ResponseBody> get(@Path("url") String url,
                 @Header("Authorization") String token,
                 @Body RequestBody queryMap);
}
