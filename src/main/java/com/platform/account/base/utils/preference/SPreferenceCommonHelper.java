/*
 * Typed read and write helpers over SharedPreferences. Each Context overload opens the private
 * "account_sp" file and delegates to its SharedPreferences overload, which does the work. Reads
 * pick the getter from the runtime type of the default value, and writes pick the setter from the
 * runtime type of the value, both through instanceof chains. Every write and remove is committed
 * with apply.
 */
package com.platform.account.base.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SPreferenceCommonHelper {
    private static final String SP_NAME = "account_sp";

    public static boolean contains(Context context, String key) {
        return contains(getSharedPreference(context), key);
    }

    /**
     * T is inferred from defValue, and the unchecked cast is not verified until the caller uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        return get(getSharedPreference(context), key, defValue);
    }

    public static Map<String, Object> getAll(Context context) {
        return getAll(getSharedPreference(context));
    }

    /**
     * Opens the app's default preferences file, which differs from "account_sp"; none of the other
     * methods here read it.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each Context overload goes through here, so all of them share one file opened in
     * MODE_PRIVATE.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getStringSet(getSharedPreference(context), key, defaultValue);
    }

    /**
     * A null default fails every instanceof check and returns null even when the key is stored. A
     * Double or other unsupported default also returns null.
     */
    private static Object getValue(final SharedPreferences preferences, final String key, final Object defValue) {
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else {
            return null;
        }
    }

    public static void put(Context context, String key, Object obj) {
        put(getSharedPreference(context), key, obj);
    }

    /**
     * Unsupported types are stored as their toString() text, so reading them back needs a String
     * default. A null obj reaches toString() and throws NullPointerException.
     */
    private static void putValue(final SharedPreferences.Editor editor, final String key, final Object obj) {
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            editor.putString(key, obj.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    public static void remove(Context context, String key) {
        remove(getSharedPreference(context), key);
    }

    public static void setStringSet(Context context, String key, Set<String> value) {
        setStringSet(getSharedPreference(context), key, value);
    }

    public static boolean contains(final SharedPreferences preferences, final String key) {
        return preferences.contains(key);
    }

    public static <T> T get(final SharedPreferences preferences, final String key, final T defValue) {
        return (T) getValue(preferences, key, defValue);
    }

    public static Map<String, Object> getAll(final SharedPreferences preferences) {
        return (Map<String, Object>) preferences.getAll();
    }

    /**
     * The set from SharedPreferences is cast to HashSet, so a set of another class throws
     * ClassCastException here.
     */
    public static HashSet<String> getStringSet(final SharedPreferences preferences, final String key, final Set<String> defaultValue) {
        return (HashSet<String>) preferences.getStringSet(key, defaultValue);
    }

    /**
     * Despite its name, defValue is the value that gets written.
     */
    public static void put(final SharedPreferences preferences, final String key, final Object defValue) {
        putValue(preferences.edit(), key, defValue);
    }

    public static void remove(final SharedPreferences preferences, final String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void setStringSet(final SharedPreferences preferences, final String key, final Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }
}
