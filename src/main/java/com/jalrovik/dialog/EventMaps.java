package com.jalrovik.dialog;

import com.jalrovik.collection.MapUtils;

import java.util.HashMap;

/**
 * Builds the event maps that dialog clicks hand to tracking: the first two key/value pairs are
 * put at once and the map is sized for the entries the caller adds next.
 */
public final class EventMaps {

    private EventMaps() {
    }

    public static HashMap<String, String> create(String key1, String value1, int capacity, String key2, String value2) {
        return MapUtils.createMap(key1, value1, capacity, key2, value2);
    }

    public static HashMap<String, String> newEventMap(String key1, String value1, int capacity, String key2, String value2) {
        return MapUtils.createMap(key1, value1, capacity, key2, value2);
    }
}
