/*
 * JSON helpers built on org.json and Gson. parseMap, parseObject, parseGeneric and toJson turn
 * missing or malformed input into empty or null results instead of throwing, while parseList lets
 * Gson's exceptions through.
 */
package com.jalrovik.util;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalrovik.log.Logger2;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static boolean isNullOrAbsent(String key, JSONObject json) throws JSONException {
        // isNull is true both for a missing key and for JSONObject.NULL, so get is reached only
        // for a present, non-null value.
        return json == null || TextUtils.isEmpty(key) || json.isNull(key) || json.get(key) == JSONObject.NULL;
    }

    public static ArrayMap parseMap(String str) {
        ArrayMap map = new ArrayMap(0);
        // Null, empty or unparsable input all yield an empty map.
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(str);
            ArrayMap result = new ArrayMap();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key != null) {
                    Object value = json.opt(key);
                    if (value != null) {
                        // Non-string values are stored as their toString text: 5 becomes "5", true
                        // becomes "true", and a nested object becomes its JSON text.
                        if (value instanceof String) {
                            result.put(key, (String) value);
                        } else {
                            result.put(key, value.toString());
                        }
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            return map;
        }
    }

    public static String getStringOrEmpty(String key, JSONObject json) throws JSONException {
        // getString also turns non-string values into text, so for {"n":1} and key "n" the result
        // is "1".
        return isNullOrAbsent(key, json) ? "" : json.getString(key);
    }

    public static <T> List<T> parseList(Class<T> cls, String origin) {
        Gson gson = new Gson();
        // getParameterized builds the runtime type List<cls>, so Gson creates cls elements rather
        // than generic maps; there is no try here, so malformed JSON throws to the caller.
        return gson.fromJson(origin, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Throwable throwable) {
            Logger2.error("JsonUtils", "stringToClass error: " + throwable);
            return null;
        }
    }

    public static <T> T parseGeneric(String origin, Type type) {
        try {
            Gson gson = new Gson();
            // The cast is unchecked, so a type that does not match the caller's T fails only where
            // the result is used.
            return (T) gson.fromJson(origin, type);
        } catch (Throwable throwable) {
            Logger2.error("JsonUtils", "stringToClass error: " + throwable);
            return null;
        }
    }

    public static String toJson(Object object) {
        // A null object and a serialization failure both return the empty string.
        if (object == null) {
            return "";
        }
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            Logger2.logException("JsonUtils", e);
            return "";
        }
    }
}
