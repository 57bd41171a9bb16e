/*
 * Same form POST shape as CommonNoBodyRequestApi but without the appName and type query
 * parameters, and the returned Call sends nothing until it is executed or enqueued.
 */
package com.example.kingnew.network.apiInterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommonRequestApi {
    /**
     * 含有Authorization Header的post form封装请求
     */
    @FormUrlEncoded
    @POST("{url}/{suburl}")
    Call<ResponseBody> get(@Path("url") String url,
                 @Path("suburl") String subUrl,
                 @Header("Authorization") String token,
                 @FieldMap Map<String, Object> queryMap);
}
