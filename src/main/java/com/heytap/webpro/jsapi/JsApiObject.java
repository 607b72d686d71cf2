package com.heytap.webpro.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The arguments a page passed to a JS API call, read with defaults for missing keys.
 */
public class JsApiObject {

    public static final Companion Companion = new Companion();

    private final JSONObject jsonObject;

    public JsApiObject() {
        this(new JSONObject());
    }

    public JsApiObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject != null ? jsonObject : new JSONObject();
    }

    /** The underlying JSON object (never null). */
    public JSONObject asObject() {
        return jsonObject;
    }

    /** The value of {@code key} as a string, or null when it is absent or JSON null. */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        if (key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        return jsonObject.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if (key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        return jsonObject.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (key == null || jsonObject.isNull(key)) {
            return defaultValue;
        }
        return jsonObject.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }

    public static final class Companion {

        private Companion() {
        }

        /** Parses the page's argument string; null when it is not a JSON object. */
        public JsApiObject parse$lib_webpro_jsbridge_release(String json) {
            if (json == null) {
                return null;
            }
            try {
                return new JsApiObject(new JSONObject(json));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
