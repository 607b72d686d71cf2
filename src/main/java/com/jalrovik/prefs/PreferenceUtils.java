/*
 * Typed read and write helpers over the private "account_sp" preferences. Reads choose a getter
 * from the runtime type of the default value. Writes choose a setter from the value's type and
 * otherwise store toString(). put and get simply forward to putPreference and getPreference.
 */
package com.jalrovik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static <T> T getPreference(Context context, String key, T defaultValue) {
        return readPreference(getPrefs(context), key, defaultValue);
    }

    /**
     * The default's type selects the getter, so a default of 0 (Integer) reads with getInt. A null
     * or unsupported default returns null without reading. If the stored value has a different
     * type, SharedPreferences throws ClassCastException.
     */
    public static <T> T readPreference(SharedPreferences sp, String key, T defaultValue) {
        if (defaultValue instanceof String) {
            return (T) sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) sp.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
    }

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Types other than the five handled here are stored as their toString() text. A null value
        // is not allowed, because calling toString on it throws.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply saves asynchronously, though later reads in this process already see the change.
        editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        putPreference(context, key, value);
    }

    public static <T> T get(Context context, String key, T defaultValue) {
        return getPreference(context, key, defaultValue);
    }

    /**
     * Removing a missing key does nothing.
     */
    public static void removePreference(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }
}
