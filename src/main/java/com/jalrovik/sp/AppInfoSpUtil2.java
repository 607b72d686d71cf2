package com.jalrovik.sp;

import android.content.Context;

import com.jalrovik.prefs.PreferenceUtils;

/**
 * Writes app state (such as the time of the last token refresh) to the account preferences
 * ("account_sp", see {@link PreferenceUtils}), where the account module reads it.
 */
public final class AppInfoSpUtil2 {

    private AppInfoSpUtil2() {
    }

    public static void setLong(Context context, String key, long value) {
        PreferenceUtils.putPreference(context, key, value);
    }
}
