/*
 * Reads and writes single values in the app's default SharedPreferences. Writes use apply, which
 * updates memory at once and disk in the background.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences (the default shared preferences of the application), which AppModule
 * provides to the screens and presenters as prefs.
 */
public class AppHelper {

    private final SharedPreferences preferences;

    public AppHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A flag not yet stored reads as true (as "isFirstIn" does on the first run). */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A key never stored reads as the empty string rather than null.
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
