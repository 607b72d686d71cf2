package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.util.Map;

/**
 * Base of the parameter wrappers: typed, chainable access to a request or response map. The map
 * is shared, not copied, so writes through a wrapper change the caller's map.
 */
public class Wrapper {

    private final Map<String, Object> mParams;

    public Wrapper(Map<String, Object> map) {
        mParams = map;
    }

    /** The wrapped map itself. */
    public Map<String, Object> getParams() {
        return mParams;
    }

    public Wrapper set(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    public Object remove(String key) {
        return mParams.remove(key);
    }

    /**
     * @throws NotContainsKeyException when the map has no such key
     */
    public Object get(String key) throws NotContainsKeyException {
        if (!mParams.containsKey(key)) {
            throw new NotContainsKeyException(key);
        }
        return mParams.get(key);
    }

    /**
     * The value as an int: numbers are converted, text is parsed.
     *
     * @throws NotContainsKeyException when the map has no such key
     * @throws NumberFormatException   when the text is no number
     */
    public int getInt(String key) throws NotContainsKeyException {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(String.valueOf(value).trim());
    }

    /** As {@link #getInt(String)}, for longs. */
    public long getLong(String key) throws NotContainsKeyException {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(String.valueOf(value).trim());
    }

    /** Booleans as they are; text "true"/"1" and non-zero numbers are true. */
    public boolean getBoolean(String key) throws NotContainsKeyException {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = String.valueOf(value).trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /**
     * @throws NotContainsKeyException when the map has no such key
     */
    public String getString(String key) throws NotContainsKeyException {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as text, or the default when the key is missing or null. */
    public String getStringSafe(String key, String defaultValue) {
        Object value = mParams.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The value as an int, or the default when missing or not a number. */
    public int getIntSafe(String key, int defaultValue) {
        try {
            return getInt(key);
        } catch (NotContainsKeyException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as a long, or the default when missing or not a number. */
    public long getLongSafe(String key, long defaultValue) {
        try {
            return getLong(key);
        } catch (NotContainsKeyException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
