package com.jalrovik.storage;

import android.content.Context;

import com.jalrovik.prefs.PreferenceUtils;

/**
 * Reads string values of the account preferences ("account_sp", see {@link PreferenceUtils}).
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    /** The stored value, "" when there is none. */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getPreference(context, key, "");
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceUtils.putPreference(context, key, value);
    }
}
