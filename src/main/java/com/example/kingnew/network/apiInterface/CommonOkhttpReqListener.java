/*
 * ApiClient posts one of these two calls per request through its main-thread handler.
 */
package com.example.kingnew.network.apiInterface;

/**
 * Receives the outcome of an ApiClient request on the main thread: the reply body, or a message
 * telling why the request failed.
 */
public interface CommonOkhttpReqListener {

    void onSuccess(String response);

    void onError(String error);
}
