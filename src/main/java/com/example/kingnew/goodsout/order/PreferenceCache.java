package com.example.kingnew.goodsout.order;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept for the offline order screens (the first goods category, as JSON), stored in
 * the preferences file PREFERENCES_NAME of the running application.
 */
public class PreferenceCache {

    public static final String PREFERENCES_NAME = "preference_cache";

    private static SharedPreferences preferences() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored text, or "" when there is none. */
    public static String getValue(String key) {
        return preferences().getString(key, "");
    }

    public static void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
