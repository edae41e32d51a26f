/*
 * Thin wrapper over a private SharedPreferences file chosen by name. Writes go through apply(), so
 * they are saved asynchronously. A missing key reads back as the fixed default in getString rather
 * than null.
 */
package com.velberen.UltramanAR;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesUtil instance(Context context, String name) {
        return new SharedPreferencesUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
