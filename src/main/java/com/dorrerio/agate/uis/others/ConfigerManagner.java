/*
 * Keeps strings in the private "configer" preferences file. getInstance builds a new wrapper on
 * every call, but each wrapper reads and writes the same file, and a missing key reads as null.
 */
package com.dorrerio.agate.uis.others;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store of the consult web page's JS bridge.
 */
public class ConfigerManagner {
    private SharedPreferences prefs;

    private ConfigerManagner(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("configer", Context.MODE_PRIVATE);
    }

    public static ConfigerManagner getInstance(Context context) {
        return new ConfigerManagner(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background; a getString right after still sees the new value
        // in memory.
        prefs.edit().putString(key, value).apply();
    }
}
