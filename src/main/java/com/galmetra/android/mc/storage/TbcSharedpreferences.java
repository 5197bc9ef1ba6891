/*
 * Keeps app settings as strings and booleans in one private SharedPreferences file behind static
 * methods. init must run first, because every get and save goes through the field it sets.
 */
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one SharedPreferences file; init once with the application.
 */
public class TbcSharedpreferences {
    /**
     * Null until init is called.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("tbc_preferences", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static Boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply makes the new value visible to later gets at once and writes it to disk in the
     * background.
     */
    public static void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
