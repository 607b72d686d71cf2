package com.heytap.nearx.dynamicui.internal.assist.utils;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a flat JSON object into a map, converting each value with a factory.
 */
public final class Json2Map {

    private Json2Map() {
    }

    public interface ConvertFactory<T> {
        T convert(Object value);
    }

    /** Values as strings. */
    public static final class StringConvertFactory implements ConvertFactory<String> {
        public static final StringConvertFactory INSTANCE = new StringConvertFactory();

        private StringConvertFactory() {
        }

        @Override
        public String convert(Object value) {
            return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
        }
    }

    /** Values wrapped as Var, keeping numbers and booleans typed. */
    public static final class VarConvertFactory implements ConvertFactory<Var> {
        public static final VarConvertFactory INSTANCE = new VarConvertFactory();

        private VarConvertFactory() {
        }

        @Override
        public Var convert(Object value) {
            return value == null || value == JSONObject.NULL ? new Var() : new Var(value);
        }
    }

    /**
     * Parses the JSON object text; keys with a null result of the factory are left out. Text
     * that is not a JSON object gives an empty map (the error is logged).
     */
    public static <T> Map<String, T> translateMap(String json, ConvertFactory<T> factory) {
        Map<String, T> map = new ConcurrentHashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            XLog.e("Json2Map", "translateMap error", e);
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            T value = factory.convert(object.opt(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }
}
