package com.jalrovik.storage;

import android.content.Context;

import com.jalrovik.prefs.PreferenceUtils;

/**
 * Writes to the account preferences ("account_sp", see {@link PreferenceUtils}).
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static void setString(Context context, String key, String value) {
        PreferenceUtils.putPreference(context, key, value == null ? "" : value);
    }
}
