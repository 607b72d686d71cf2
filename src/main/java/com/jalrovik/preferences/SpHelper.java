package com.jalrovik.preferences;

import android.content.Context;

import com.jalrovik.prefs.PreferenceUtils;

/**
 * Typed reads and writes of the account preferences, for helpers that extend it with their own keys ("account_sp", see {@link PreferenceUtils}).
 */
public class SpHelper {

    protected SpHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceUtils.getPreference(context, key, defaultValue);
    }

    /** The stored string, "" when there is none. */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getPreference(context, key, "");
    }

    public static void setString(Context context, String key, String value) {
        PreferenceUtils.putPreference(context, key, value == null ? "" : value);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceUtils.putPreference(context, key, value);
    }
}
