/*
 * Typed get and set helpers over one private preferences file named dlan_config; every helper
 * looks the file up through get, so callers need only a Context and share state through the keys
 * alone. Setters use apply, which writes to disk asynchronously, while a get in the same process
 * already sees the new value.
 */
package com.solbetro.develop.app.cast.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one preferences file.
 */
public class SharePreferencesUtil {

    /**
     * Every helper goes through here, so all settings live in this one file, visible to this app
     * only.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("dlan_config", Context.MODE_PRIVATE);
    }

    /**
     * defValue comes back when the key is absent; reading a key stored as another type throws
     * ClassCastException.
     */
    public static int getIntSharePreferences(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void setIntSharePreferences(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanSharePreferences(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void setBooleanSharePreferences(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringSharePreferences(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void setStringSharePreferences(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
