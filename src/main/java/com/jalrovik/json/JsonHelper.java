package com.jalrovik.json;

/** JSON helpers, see {@link JsonUtil}. */
public final class JsonHelper extends JsonUtil {
    private JsonHelper() {
    }
}
