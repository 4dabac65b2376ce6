/*
 * Typed access to the app's default SharedPreferences; getInstance makes a new wrapper each call
 * around the preferences object the platform keeps. Reads without a default fall back to an empty
 * string, -1 or false.
 */
package com.evnedex.villagesound.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evnedex.villagesound.App;

/**
 * 应用默认SharedPreferences
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(PreferenceManager.getDefaultSharedPreferences(App.getContext()));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key; contains tells them apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void put(String key, String value) {
        // apply updates memory now and writes to disk later, so a read right after sees the value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }
}
