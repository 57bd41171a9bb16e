/*
 * Adds nothing of its own: ApiManager and its nested ApiClient both just inherit
 * request.ApiClient's static methods.
 */
package com.example.kingnew.network;

/**
 * The name some screens use for the network layer: every request goes through
 * network.request.ApiClient, reached here directly or as ApiManager.ApiClient.
 */
public class ApiManager extends com.example.kingnew.network.request.ApiClient {

    public static class ApiClient extends com.example.kingnew.network.request.ApiClient {
    }
}
