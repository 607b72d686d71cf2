/*
 * Wraps Android SharedPreferences in static typed getters and setters for booleans, ints, longs,
 * strings and string sets. Every Context-taking accessor opens the same private file through
 * getSharedPreference, so callers never hold a preferences handle themselves.
 * getDefaultSharedPreferences and the getBoolean overload taking a SharedPreferences let callers
 * reach other stores. Setters use apply, so the in-memory value changes at once and a read right
 * after sees it, while the disk write happens in the background.
 */
package com.platform.account.cta.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class CtaSPreferenceHelper {

    /**
     * File name shared by every Context-based accessor; it is opened with MODE_PRIVATE, so only
     * this app can read it.
     */
    private static final String SP_NAME = "account_sp";

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreference(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(SharedPreferences preferences, String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so callers cannot tell it apart from a stored 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreference(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreference(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string, not null; the three-argument overload returns null
        // for a missing key if null is passed as the default.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreference(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> defValues) {
        // defValues must be a HashSet or null, because it is returned for a missing key and any
        // other Set type makes this cast throw ClassCastException.
        return (HashSet<String>) getSharedPreference(context).getStringSet(key, defValues);
    }

    public static void setStringSet(Context context, String key, Set<String> values) {
        getSharedPreference(context).edit().putStringSet(key, values).apply();
    }
}
