package com.example.kingnew.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Converts objects to and from json with Gson.
 */
public final class GsonUtils
{
    private GsonUtils()
    {
    }

    public static String toJson2(Object src)
    {
        // A new Gson instance is made for each call, with default settings.
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    /***
     * convert json string to object.
     */
    public static <T> T fromJson2(String json, Type type)
    {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson3(String json, Class<T> classOfT)
    {
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

}
