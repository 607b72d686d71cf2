/*
 * Maps each key to a set of values that are held only weakly. Each key's bucket is a WeakHashMap
 * whose keys are the values, so a value leaves its bucket once nothing else references it. put
 * creates a bucket the first time a key is used. get and size(K) read that bucket and return null
 * or 0 for keys that have none.
 */
package com.nearme.common.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.WeakHashMap;

public class MultiWeakHashMap<K,V> {

    private HashMap<K, WeakHashMap<V,Object>> map;
    
    public MultiWeakHashMap() {
        map = new HashMap<K, WeakHashMap<V,Object>>();
    }
    
    public MultiWeakHashMap(int size) {
        map = new HashMap<K, WeakHashMap<V,Object>>(size);
    }
        
    public void clear() {
        map.clear();
    }

    public Collection<V> get(K key) {
        WeakHashMap<V,Object> tmp = map.get(key);
        // Returns the bucket's live key-set view, not a copy, so it shrinks as values are
        // collected.
        return tmp == null ? null : tmp.keySet();
    }

    public Collection<K> keySet() {
        return map.keySet();
    }

    public void put(K key, V value) {
        // Null values are dropped silently and never create a bucket.
        if (value == null) return;
        WeakHashMap<V,Object> tmp = map.get(key);
        if (tmp == null) {
            tmp = new WeakHashMap<V,Object>();
            map.put(key,tmp);
        }
        // The map itself is stored only as a placeholder value; membership is carried by the
        // WeakHashMap key.
        tmp.put(value, this);
    }

    public void remove(K key) {
        map.remove(key);
    }
    
    public int size(K key) {
        WeakHashMap<V,Object> tmp = map.get(key);
        return tmp == null ? 0 : tmp.size();
    }
    
    public int size() {
        // Counts keys, not values; a key whose bucket has emptied through remove(K, V) or
        // collection is still counted.
        return map.size();
    }

    
    public void remove(K key, V value) {
        WeakHashMap<V,Object> tmp = map.get(key);
        if (tmp != null) {
            tmp.remove(value);
        }
    }

}
