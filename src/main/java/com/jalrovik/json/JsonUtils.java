package com.jalrovik.json;

/** JSON helpers, see {@link JsonUtil}. */
public final class JsonUtils extends JsonUtil {
    private JsonUtils() {
    }
}
