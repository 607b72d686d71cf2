package com.jalrovik.preference;

import android.content.Context;

import com.jalrovik.so.PreferenceUtil;

/**
 * String values in the account's common preference file, see {@link PreferenceUtil}.
 */
public final class SharedPrefUtil {

    private SharedPrefUtil() {
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceUtil.getString(context, key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        PreferenceUtil.setString(context, key, value);
    }
}
