/*
 * Holds a public map from string keys to Placeholder objects, null until assigned.
 */
package com.jalrovik.cache2;

import java.util.Map;

public final class EntryRegistry {
    public Map<String, Placeholder> entries;
}
