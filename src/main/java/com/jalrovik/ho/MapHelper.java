package com.jalrovik.ho;

import java.util.HashMap;

/**
 * Factory of the string maps statistics events are built in.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /** A new, empty, mutable string map. */
    public static HashMap<String, String> create() {
        return new HashMap<>();
    }
}
