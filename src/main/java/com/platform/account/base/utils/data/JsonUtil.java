package com.platform.account.base.utils.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gson based conversions between beans and JSON text, plus safe reads from a JSONObject.
 * Parse failures are logged and give null (or an empty collection for the list readers).
 */
public final class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            Log.e(TAG, "toJson error: " + e.getMessage());
            return "";
        }
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "stringToClass error: " + e.getMessage());
            return null;
        }
    }

    public static <T> T stringToType(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Log.e(TAG, "stringToType error: " + e.getMessage());
            return null;
        }
    }

    /** Parses a JSON array into a list of clazz; an unreadable or empty text gives an empty list. */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            Log.e(TAG, "jsonToList error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** Parses a JSON array through an array class, e.g. Bean[].class, into a modifiable list. */
    public static <T> List<T> stringToArray(String json, Class<T[]> arrayClass) {
        if (TextUtils.isEmpty(json) || arrayClass == null) {
            return new ArrayList<>();
        }
        T[] array = GSON.fromJson(json, arrayClass);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    /** Flattens the top level of a JSON object into key to string value; bad text gives an empty map. */
    public static Map<String, String> convertJSON2Map(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                map.put(key, value == null || JSONObject.NULL.equals(value) ? "" : String.valueOf(value));
            }
        } catch (Exception e) {
            Log.e(TAG, "convertJSON2Map error: " + e.getMessage());
        }
        return map;
    }

    /** The string under key, or "" when the object or key is missing or the value is JSON null. */
    public static String getjsonString(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key) || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    /** The string field key of the JSON object text json, or "" when the text or field is missing. */
    public static String getJsonFieldString(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return getjsonString(new JSONObject(json), key);
        } catch (Exception e) {
            Log.e(TAG, "getJsonFieldString error: " + e.getMessage());
            return "";
        }
    }
}
