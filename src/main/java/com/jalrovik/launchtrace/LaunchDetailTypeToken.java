package com.jalrovik.launchtrace;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Captures the type of the stored launch detail map for Gson.
class LaunchDetailTypeToken extends TypeToken<HashMap<String, Long>> {
    public LaunchDetailTypeToken() {
    }
}
