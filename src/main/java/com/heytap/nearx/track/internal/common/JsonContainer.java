/*
 * Wraps an org.json JSONObject with lenient typed getters that never throw for a bad key. Each
 * getter first checks isEmpty, then reads the value. It falls back to false, 0, 0.0 or null when
 * the key is absent, holds JSON null, or cannot be converted. The create factory parses a string
 * and is the one method here that lets a JSONException escape.
 */
package com.heytap.nearx.track.internal.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonContainer {
    /**
     * Companion holds the factory; the static create below only forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    public static JsonContainer create(String str) throws JSONException {
        return Companion.create(str);
    }
    private final JSONObject jsonObject;

    private JsonContainer(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * This public constructor takes Kotlin's DefaultConstructorMarker and only forwards to the
     * private one; Companion.create calls it with null as the marker.
     */
    public JsonContainer(JSONObject jsonObject, DefaultConstructorMarker defaultConstructorMarker) {
        this(jsonObject);
    }

    public final boolean getBoolean(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        boolean result = false;
        try {
            // JSONObject.getBoolean also accepts the strings "true" and "false" in any case; any
            // other value throws, and the result stays false.
            if (!isEmpty(str)) {
                result = this.jsonObject.getBoolean(str);
            }
        } catch (JSONException unused) {
        }
        return result;
    }

    public final double getDouble(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        double d = 0.0d;
        try {
            if (!isEmpty(str)) {
                d = this.jsonObject.getDouble(str);
            }
        } catch (JSONException unused) {
        }
        return d;
    }

    public final float getFloat(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        float f = 0.0f;
        try {
            if (!isEmpty(str)) {
                // Reads the value as a double and narrows it to float, so precision beyond float
                // is lost, e.g. 0.1 becomes about 0.100000001.
                f = (float) this.jsonObject.getDouble(str);
            }
        } catch (JSONException unused) {
        }
        return f;
    }

    public final int getInt(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        int i = 0;
        try {
            if (!isEmpty(str)) {
                // org.json getInt coerces numbers and numeric strings and truncates fractions: 3.7
                // gives 3 and "12" gives 12, while "abc" throws and leaves 0.
                i = this.jsonObject.getInt(str);
            }
        } catch (JSONException unused) {
        }
        return i;
    }

    public final JSONArray getJSONArray(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        JSONArray jsonArray = null;
        try {
            if (!isEmpty(str)) {
                jsonArray = this.jsonObject.getJSONArray(str);
            }
        } catch (JSONException unused) {
        }
        return jsonArray;
    }

    public final JSONObject getJSONObject(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        if (isEmpty(str)) {
            return null;
        }
        // optJSONObject returns null instead of throwing when the value is not an object, so no
        // try block is needed here.
        return this.jsonObject.optJSONObject(str);
    }

    public final long getLong(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        long result = 0;
        try {
            if (!isEmpty(str)) {
                result = this.jsonObject.getLong(str);
            }
        } catch (JSONException unused) {
        }
        return result;
    }

    public final String getString(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        if (isEmpty(str)) {
            return null;
        }
        // optString turns non-string values into text, e.g. 5 becomes "5"; missing and null keys
        // have already returned null above.
        return this.jsonObject.optString(str);
    }

    public final boolean isEmpty(String str) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        // True when the key is missing or maps to JSONObject.NULL; in both cases the getters
        // return their default.
        return this.jsonObject.isNull(str) || this.jsonObject.opt(str) == null;
    }

    @Override
    public String toString() {
        String json = this.jsonObject.toString();
        Intrinsics.checkExpressionValueIsNotNull(json, "jsonObject.toString()");
        return json;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final JsonContainer create(String str) throws JSONException {
            Intrinsics.checkParameterIsNotNull(str, "jsonString");
            // new JSONObject(str) throws JSONException on text that is not a JSON object, e.g.
            // "[1,2]" or "{", and the exception propagates to the caller.
            return new JsonContainer(new JSONObject(str), null);
        }
    }
}
