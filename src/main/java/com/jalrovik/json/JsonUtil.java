package com.jalrovik.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.log.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON helpers: Gson conversion between objects and JSON text, and null-safe reads from
 * {@link JSONObject}s.
 *
 * <p>The other names of this helper in the tree (JsonUtils, JsonUtils2, JsonHelper) are
 * subclasses that add nothing.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson GSON = new Gson();

    protected JsonUtil() {
    }

    /**
     * The string value of {@code key}; "" for a null object, an empty key, a missing key or a JSON
     * null.
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /** Same as {@link #getString(JSONObject, String)}. */
    public static String getjsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    /** The int value of {@code key}, or 0 when it is missing, null or not a number. */
    public static int getInt(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
            return 0;
        }
        return json.optInt(key, 0);
    }

    /** The long value of {@code key}, or 0 when it is missing, null or not a number. */
    public static long getLong(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    /** The object of type {@code clazz} that {@code json} describes, or null when it cannot be parsed. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger2.error(TAG, "fromJson error: " + e.getMessage());
            return null;
        }
    }

    /** Same as {@link #fromJson(String, Class)}, with the class first. */
    public static <T> T parseObject(Class<T> clazz, String json) {
        return fromJson(json, clazz);
    }

    /** The list of {@code clazz} items that the JSON array text describes, or null when it cannot be parsed. */
    public static <T> List<T> parseList(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            Logger2.error(TAG, "parseList error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The JSON text of {@code object}; "" for null or when it cannot be serialised. A
     * JSONObject/JSONArray gives its own text and a String is taken as JSON text already.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        if (object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            Logger2.error(TAG, "toJson error: " + e.getMessage());
            return "";
        }
    }

    /** Same as {@link #toJson(Object)}. */
    public static String format(Object object) {
        return toJson(object);
    }
}
