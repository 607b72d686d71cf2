package com.jalrovik.prefs;

import android.content.Context;

/**
 * Reads string values of the account preferences ("account_sp", see {@link PreferenceUtils}).
 */
public final class PrefUtil {

    private PrefUtil() {
    }

    /** The stored value, "" when there is none. */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getPreference(context, key, "");
    }
}
