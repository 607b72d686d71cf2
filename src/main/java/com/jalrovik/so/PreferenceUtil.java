package com.jalrovik.so;

import android.content.Context;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * String values in the account's common preference file.
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static String getString(Context context, String key, String defValue) {
        return SPreferenceCommonHelper.get(context, key, defValue);
    }

    /** The stored value, or "" when the key is not set. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void setString(Context context, String key, String value) {
        SPreferenceCommonHelper.put(context, key, value);
    }
}
