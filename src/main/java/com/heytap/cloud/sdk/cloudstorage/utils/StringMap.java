package com.heytap.cloud.sdk.cloudstorage.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request header map: keys in insertion order, values of any type (numbers such as the version
 * code are sent in their String form).
 */
public final class StringMap {

    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public StringMap put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    /** Read-only view of the entries, in the order they were put. */
    public Map<String, Object> map() {
        return Collections.unmodifiableMap(mMap);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
