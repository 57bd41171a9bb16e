/*
 * Keeps single text values in the app's default shared preferences, fetching them anew on every
 * call, so the class holds no state of its own.
 */
package com.example.kingnew.goodsout.order;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.kingnew.DaggerApplication;

/**
 * Text values kept for the order screens (the first goods category, as JSON), in the app's
 * preferences, where GoodsItemSync stores them through AppHelper.
 */
public class PreferenceCache {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(DaggerApplication.getInstance());
    }

    /** The stored text, or "" when there is none. */
    public static String getValue(String key) {
        return preferences().getString(key, "");
    }

    /**
     * apply() updates the preferences in memory at once and writes to disk later, so a getValue
     * right after already sees the new value.
     */
    public static void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
