/*
 * Gson type token for Map<String, String>, so generic JSON parsing keeps its type arguments.
 */
package com.jalrovik.host;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {
    }
}
