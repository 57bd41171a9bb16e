/*
 * Turns a JSON string, which the caller puts in the json field, into an object of a given class
 * using one shared Gson instance. Both parse methods first let ApiException.checkResponse inspect
 * the string, and that call may throw ApiException. They then deserialize and keep the object in
 * result. An empty or null json returns null and leaves result unchanged, and a JSONException is
 * printed and also gives null.
 */
package com.example.kingnew.network;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class ResponseParser {

    public static Gson gson = new GsonBuilder().create();
    public String json;
    public Object result;

    public <T> T parse(Class<T> clazz, Context context) throws ApiException {
        T object = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                ApiException.checkResponse(json, context);
                object = gson.fromJson(json, clazz);
                result = object;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Same as the two-argument parse, but it passes isCheck on to checkResponse.
     */
    public <T> T parse(Class<T> clazz, Context context, boolean isCheck) throws ApiException {
        T object = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                ApiException.checkResponse(json, context, isCheck);
                object = gson.fromJson(json, clazz);
                result = object;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
