/*
 * Declares one Retrofit call whose target path, query values, Authorization header and form fields
 * all come from the caller.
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
import retrofit2.http.Query;

/**
 * Both path values are URL-encoded, so each must be a single segment, and a slash inside url or
 * subUrl is sent escaped.
 */
public interface CommonNoBodyRequestApi {
    /**
     * 含有Authorization Header的post form封装请求，appName和type作为查询参数
     */
    @FormUrlEncoded
    @POST("{url}/{suburl}")
    Call<ResponseBody> get(@Path("url") String url,
                 @Path("suburl") String subUrl,
                 @Query("appName") String appName,
                 @Query("type") String type,
                 @Header("Authorization") String token,
                 @FieldMap Map<String, Object> queryMap);
}
