package com.jalrovik.host;

import com.jalrovik.reflect.TypeTokenBase;

import java.util.Map;

/**
 * Carries the Map<String, String> generic type so Gson can decode the country domain mapping.
 */
class StringMapTypeToken extends TypeTokenBase<Map<String, String>> {
    public StringMapTypeToken() {
    }
}
