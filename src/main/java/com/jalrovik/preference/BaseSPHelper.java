package com.jalrovik.preference;

import android.content.Context;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * Typed values in the account's common preference file, see {@link SPreferenceCommonHelper};
 * subclasses add the keys of their feature.
 */
public class BaseSPHelper {

    protected BaseSPHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return SPreferenceCommonHelper.get(context, key, defValue);
    }

    /** The stored boolean, or false when the key is not set. */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SPreferenceCommonHelper.put(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return SPreferenceCommonHelper.get(context, key, defValue);
    }

    /** The stored int, or 0 when the key is not set. */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        SPreferenceCommonHelper.put(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return SPreferenceCommonHelper.get(context, key, defValue);
    }

    /** The stored long, or 0 when the key is not set. */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        SPreferenceCommonHelper.put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return SPreferenceCommonHelper.get(context, key, defValue);
    }

    /** The stored string, or "" when the key is not set. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void setString(Context context, String key, String value) {
        SPreferenceCommonHelper.put(context, key, value);
    }
}
