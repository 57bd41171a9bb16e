/*
 * Retrofit GET for one product's detail, where the product id, the ct number and the signature are
 * all sent as URL path segments.
 */
package com.example.kingnew.network.apiInterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChaDetailRequestApi {
    @GET("product/detailForJia/productId/{productId}/ct/{ct}/sign/{sign}")
    Call<ResponseBody> get(@Path("productId") String productId,
                               @Path("ct") long ct,
                               @Path("sign") String sign/*签名*/);
}
