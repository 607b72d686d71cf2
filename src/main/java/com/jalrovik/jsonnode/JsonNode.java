package com.jalrovik.jsonnode;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A JSON text and the value it parses to: a JSONObject, a JSONArray, a String, a Number, a Boolean or
 * JSONObject.NULL. The text is parsed by {@link #resolve()}; text that is not JSON leaves the value null.
 */
public final class JsonNode {
    private final String source;
    private Object value;

    public JsonNode(String source) {
        this.source = source;
    }

    /** Parses the source text and returns this node. */
    public JsonNode resolve() {
        if (source == null) {
            value = null;
            return this;
        }
        try {
            value = new JSONTokener(source).nextValue();
        } catch (JSONException e) {
            value = null;
        }
        return this;
    }

    /** The parsed value, or null when the text was null or not JSON (or resolve() was not called). */
    public Object getValue() {
        return value;
    }
}
