package com.jalrovik.json;

import com.google.gson.Gson;

/**
 * Turns objects into JSON text with Gson.
 */
public final class JsonSerializer {

    private static final Gson GSON = new Gson();

    private JsonSerializer() {
    }

    /**
     * @return the JSON text of the object; "null" for null
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
