/*
 * Keeps every entry in one in-memory ConcurrentHashMap. Insert and update both overwrite, so they
 * behave identically. The batch delete and query build a new HashMap holding only the keys that
 * were present. They return null for a null or empty key array.
 */
package com.nearme.common.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 操作内存
 */
public class MemoryStorage<K, V> implements IStorage<K, V> {
	/**
	 * ConcurrentHashMap rejects null keys and values, so insert or update with a null throws
	 * NullPointerException.
	 */
	private   Map<K, V> mMap = new ConcurrentHashMap<K, V>();

	private boolean contain(K key) {
		return mMap.containsKey(key);
	}

	public V delete(K key) {
		return mMap.remove(key);
	}

	public void insert(K key, V value) {
		 mMap.put(key, value);
	}

	public V query(K key) {
		// Needed because ConcurrentHashMap.get throws on a null key.
		if (key == null)
			return null;
		return mMap.get(key);
	}

	public void update(K key, V newValue) {
		 mMap.put(key, newValue);
	}

	public Map<K, V> delete(K... keyValues) {
		if (keyValues == null || keyValues.length == 0)
			return null;
		Map<K, V> objects = new HashMap<K, V>();
		for (int i = 0; i < keyValues.length; i++) {
			K key = keyValues[i];
			// Keys that are absent are left out of the result rather than mapped to null.
			if (contain(key)) {
				objects.put(key, mMap.remove(key));
			}
		}
		return objects;
	}

	public void insert(Map<K, V> values) {
		if (values == null || values.isEmpty())
			return;
		mMap.putAll(values);
	}

	public Map<K, V> query(K... keyValues) {
		if (keyValues == null || keyValues.length == 0)
			return null;
		Map<K, V> objects = new HashMap<K, V>();
		for (int i = 0; i < keyValues.length; i++) {
			K key = keyValues[i];
			if (contain(key)) {
				objects.put(key, mMap.get(key));
			}
		}
		return objects;
	}

	public void update(Map<K, V> values) {
		if (values == null || values.isEmpty())
			return;
		mMap.putAll(values);
	}

	public Map<K, V> query() {
		// Returns the live backing map, so callers see later writes and can modify storage through
		// it.
		return mMap;
	}
}
