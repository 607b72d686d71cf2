/*
 * Adapts IStatusListener so that every single or batch insert, change and delete event becomes one
 * onCountChange call, discarding the key and value. Subclasses implement only onCountChange.
 */
package com.nearme.common.storage;

import java.util.Map;

public abstract class  CountStatusListener<K,V> implements IStatusListener<K, V> {
	public abstract void onCountChange();
	@Override
	public void onChange(K key, V newValue) {
		onCountChange();
	}

	@Override
	public void onDelete(K key, V oldValue) {
		onCountChange();
	}

	@Override
	public void onInsert(K key, V value) {
		onCountChange();
	}

	@Override
	public void onChange(Map<K, V> result) {
		onCountChange();
	}

	@Override
	public void onDelete(Map<K, V> result) {
		onCountChange();
	}

	@Override
	public void onInsert(Map<K, V> result) {
		onCountChange();
	}
}
