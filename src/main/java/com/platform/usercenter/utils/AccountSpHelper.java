package com.platform.usercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the account pages ("account_sp"): which guide dialogs were shown and when, and
 * page switches. Values are stored by their type (String, Integer, Long, Float, Boolean; anything
 * else as its text).
 */
public final class AccountSpHelper {

    private static final String SP_NAME = "account_sp";
    private static volatile AccountSpHelper sInstance;

    private final SharedPreferences preferences;

    private AccountSpHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static AccountSpHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountSpHelper.class) {
                if (sInstance == null) {
                    sInstance = new AccountSpHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** Stores the value under the key; a null value removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, read with the getter of the default's type; a null default reads a String.
     * The default is returned when the key is absent.
     */
    public Object get(String key, Object defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        return preferences.getString(key, defaultValue.toString());
    }
}
