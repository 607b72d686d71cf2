/*
 * In-memory store mapping String keys to lists, with lookup, insertion, removal, key listing, size
 * and clear.
 */
package com.heytap.common;

import java.util.List;


public interface MemCacheLoader<T> {
    void clear();

    boolean contain(String str);

    List<T> get(String str);

    List<String> keys();

    void put(String str, List<? extends T> list);

    void remove(String str);

    int size();
}
