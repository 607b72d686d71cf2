package com.jalrovik.convert;

import com.google.gson.Gson;

/**
 * Turns result objects into text that can be handed across a provider boundary.
 */
public final class ObjectConverter {

    private static final Gson GSON = new Gson();

    private ObjectConverter() {
    }

    /**
     * @return a String as it is, any other object as its JSON text, null for null
     */
    public static String stringify(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return GSON.toJson(value);
    }
}
