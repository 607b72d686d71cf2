/*
 * Keeps values in one private SharedPreferences file. Each read or write picks a native getter or
 * setter from the requested class or from the value's runtime type, and any other object is kept
 * as Gson JSON text. A read falls back to the caller's default when the key is absent, the stored
 * entry has another type, or the JSON does not parse. Writes go through an editor that is applied
 * without waiting for the disk.
 */
package com.platform.store.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.Set;

/**
 * {@link IStore} on one SharedPreferences file. Strings, numbers, booleans and string sets are
 * stored natively; other values are stored as JSON text.
 */
final class SharedPreferencesStore implements IStore {

    /**
     * Tag for the warning logged when a read falls back to its default.
     */
    private static final String TAG = "SharedPreferencesStore";

    private final SharedPreferences preferences;
    /**
     * Serialises and parses values that have no native preferences type. A value must be read back
     * with the same class it was written as.
     */
    private final Gson gson = new Gson();

    SharedPreferencesStore(Context context, String name) {
        // The file is opened through the application context, so the store holds no reference to
        // the Context passed in.
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Object getValue(String key, Object defaultValue, Class<?> clazz) {
        // A null or absent key returns defaultValue unchanged, whatever its type, before clazz is
        // looked at.
        if (key == null || !preferences.contains(key)) {
            return defaultValue;
        }
        try {
            // A null clazz is read as a String.
            if (clazz == null || clazz == String.class) {
                return preferences.getString(key, (String) defaultValue);
            } else if (clazz == Integer.class || clazz == int.class) {
                // The key exists here, so the stored value is returned and the default only fills
                // the argument. A null default becomes 0 so that it is not unboxed. A default of
                // another boxed type, such as a Long for Integer.class, throws ClassCastException,
                // which the catch below turns into defaultValue.
                return preferences.getInt(key, defaultValue == null ? 0 : (Integer) defaultValue);
            } else if (clazz == Long.class || clazz == long.class) {
                return preferences.getLong(key, defaultValue == null ? 0L : (Long) defaultValue);
            } else if (clazz == Float.class || clazz == float.class) {
                return preferences.getFloat(key, defaultValue == null ? 0f : (Float) defaultValue);
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                return preferences.getBoolean(key, defaultValue != null && (Boolean) defaultValue);
            } else if (Set.class.isAssignableFrom(clazz)) {
                return preferences.getStringSet(key, null);
            }
            // Any other class is parsed from the stored text. For example, an int stored under
            // this key makes getString throw ClassCastException, and defaultValue is returned.
            String json = preferences.getString(key, null);
            return json == null ? defaultValue : gson.fromJson(json, clazz);
        } catch (ClassCastException | JsonSyntaxException e) {
            Log.w(TAG, "getValue " + key + ": " + e.getMessage());
            return defaultValue;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void putValue(String key, Object value) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, as the interface requires.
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
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any value that is not one of the native types above, such as a List, a Map or a
            // bean, is written as JSON text for getValue to parse with its class.
            editor.putString(key, gson.toJson(value));
        }
        // apply() updates the in-memory values at once and writes to disk in the background,
        // returning no result.
        editor.apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return key != null && preferences.contains(key);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    @Override
    public Map<String, ?> getAll() {
        // JSON-stored objects appear here as their raw strings.
        return preferences.getAll();
    }
}
