/*
 * Mutable holder of one cache record's fields, with no behavior.
 */
package com.jalrovik.cache;

public final class CacheEntry {
    public String key;
    public String label;
    public byte status;
    public boolean flag;
    public int count;
    public String note;
    public long time;
}
