package com.jalrovik.prefs;

import android.content.Context;

/**
 * Values in the app's preference file, see {@link PreferenceUtils}.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static void setInt(Context context, String key, int value) {
        PreferenceUtils.putPreference(context, key, value);
    }
}
