package com.jalrovik.types;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the log SDK's named values, such as the directories it derived
 * ("cache-nx-dir", "log-nx-dir", "opush-nx-dir"), so other code can look them up.
 */
public final class NxStore {

    private static final NxStore INSTANCE = new NxStore();

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private NxStore() {
    }

    public static NxStore getInstance() {
        return INSTANCE;
    }

    /** A null key or value removes nothing and stores nothing. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    /** @return the stored value, or null when none was stored */
    public String get(String key) {
        return key == null ? null : values.get(key);
    }
}
