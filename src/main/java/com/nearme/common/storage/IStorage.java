/*
 * Key-value store contract with single-key and batch delete, insert, query and update; query()
 * returns all entries.
 */
package com.nearme.common.storage;

import java.util.Map;

public interface IStorage<K, V> {

    V delete(K key);

    void insert(K key, V value);

    V query(K key);

    void update(K key, V newValue);

    Map<K, V> delete(K... keyValues);

    void insert(Map<K, V> values);

    Map<K, V> query(K... keyValues);

    Map<K, V> query();

    void update(Map<K, V> objects);
}
