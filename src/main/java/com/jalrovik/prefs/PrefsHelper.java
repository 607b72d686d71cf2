package com.jalrovik.prefs;

import android.content.Context;

/**
 * Typed reads and writes of the account preferences ("account_sp", see {@link PreferenceUtils}).
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    /** The stored string, "" when there is none. */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getPreference(context, key, "");
    }

    /** The stored long, {@code defaultValue} when there is none. */
    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceUtils.getPreference(context, key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceUtils.putPreference(context, key, value);
    }
}
