package com.platform.store.core;

import java.util.Map;

/**
 * A named key/value store.
 */
public interface IStore {

    /**
     * The value stored under key, read as clazz (String, Integer, Long, Float, Boolean, a string
     * Set, or any other class stored as JSON); defaultValue when the key is absent or unreadable.
     */
    Object getValue(String key, Object defaultValue, Class<?> clazz);

    /** Stores value under key; a null value removes the key. */
    void putValue(String key, Object value);

    void remove(String key);

    boolean contains(String key);

    void clear();

    Map<String, ?> getAll();
}
