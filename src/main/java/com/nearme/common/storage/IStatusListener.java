/*
 * Observer of storage writes: insert, change and delete each have a single-entry form and a batch
 * form.
 */
package com.nearme.common.storage;

import java.util.Map;

public interface IStatusListener<K, V> {
	/**
	 * 插入新value
	 */
	void onInsert(K key, V value);

	/**
	 * Batch form of onInsert; the map holds every inserted entry.
	 */
	void onInsert(Map<K, V> value);

	/**
	 * value发生变化
	 */
	void onChange(K key, V newValue);

	void onChange(Map<K, V> value);

	/**
	 * 删除value
	 */
	void onDelete(K key, V oldValue);

	void onDelete(Map<K, V> value);
}
