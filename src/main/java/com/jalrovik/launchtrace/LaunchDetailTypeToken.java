package com.jalrovik.launchtrace;

import com.jalrovik.reflect.TypeTokenBase;

import java.util.HashMap;

// Captures the type of the stored launch detail map for Gson.
class LaunchDetailTypeToken extends TypeTokenBase<HashMap<String, Long>> {
    public LaunchDetailTypeToken() {
    }
}
