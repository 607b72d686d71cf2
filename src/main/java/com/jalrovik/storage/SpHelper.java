package com.jalrovik.storage;

import android.content.Context;

import com.jalrovik.prefs.PreferenceUtils;

/**
 * String values kept in the account preferences ("account_sp", see {@link PreferenceUtils}), such
 * as the process token of the running third-party flow.
 */
public final class SpHelper {

    private SpHelper() {
    }

    /** Stores the value; a null value removes the key. */
    public static void setString(Context context, String key, String value) {
        if (value == null) {
            PreferenceUtils.removePreference(context, key);
        } else {
            PreferenceUtils.putPreference(context, key, value);
        }
    }

    /** The stored value, "" when there is none. */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getPreference(context, key, "");
    }
}
