package com.platform.usercenter.account.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson conversions between beans and JSON text. A text that cannot be parsed is logged and gives
 * null (an empty list for arrays), so callers only check for null.
 */
public final class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The JSON text of object; "" for null or an object that cannot be written.
     */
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

    /**
     * Parses a JSON array through an array class (Bean[].class) into a modifiable list.
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> arrayClass) {
        if (TextUtils.isEmpty(json) || arrayClass == null) {
            return new ArrayList<>();
        }
        try {
            T[] array = GSON.fromJson(json, arrayClass);
            return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
        } catch (Exception e) {
            Log.e(TAG, "stringToArray error: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
