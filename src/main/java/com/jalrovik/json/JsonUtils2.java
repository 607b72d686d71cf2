package com.jalrovik.json;

/** JSON helpers, see {@link JsonUtil}. */
public final class JsonUtils2 extends JsonUtil {
    private JsonUtils2() {
    }
}
