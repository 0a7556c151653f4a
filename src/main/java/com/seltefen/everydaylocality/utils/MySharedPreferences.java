package com.seltefen.everydaylocality.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, such as the reading speed stored under "speed".
 */
public class MySharedPreferences {
    private static final String NAME = "settings";
    private SharedPreferences preferences;

    private MySharedPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper each call, over the one preferences file of the application.
     */
    public static MySharedPreferences getInitialize(Context context) {
        return new MySharedPreferences(context);
    }

    /**
     * -1 when nothing is stored under the key.
     */
    public int getIntValue(String key) {
        return preferences.getInt(key, -1);
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
