/*
 * Wraps another IStorage and hands out copies made by the subclass's getClone, so callers and
 * listeners never hold the stored objects themselves. Single and batch writes go through
 * insertOrUpdate or the two-map cloneMap, write to the wrapped storage, then call mStatusListener.
 * That listener forwards to one of the two operator methods, which call every live registered
 * listener under the mListeners lock. Listeners are held weakly and keyed by their hashCode, so
 * one slot serves all listeners with equal hash codes.
 */
package com.nearme.common.storage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class StorageManager<K, V> implements IStorage<K, V> {
    protected IStorage<K, V> mStorage = null;

    /**
     * Keyed by listener hashCode; weak references keep listeners from being held alive by this
     * manager, and cleared ones are removed during dispatch.
     */
    private Map<Integer, WeakReference<IStatusListener<K, V>>> mListeners = new HashMap<Integer, WeakReference<IStatusListener<K, V>>>();
    /**
     * Internal adapter that tags each callback with a type constant and hands it to operator,
     * casting the generic types back to K and V.
     */
    protected IStatusListener<K, V> mStatusListener = (IStatusListener<K, V>) new IStatusListener<Object, Object>() {

        @Override
        public void onInsert(Object key, Object value) {
            operator((K) key, value,TYPE_INSERT);
        }

        @Override
        public void onChange(Object key, Object newValue) {
            operator((K) key, newValue,TYPE_CHANGE);
        }

        @Override
        public void onDelete(Object key, Object oldValue) {
            operator((K) key, oldValue,TYPE_DELETE);
        }

        @Override
        public void onInsert(Map<Object, Object> value) {
            operator((Map<K, V>) value,TYPE_INSERT_BATCH);
        }

        @Override
        public void onChange(Map<Object, Object> value) {
            operator((Map<K, V>) value,TYPE_CHANGE_BATCH);

        }

        @Override
        public void onDelete(Map<Object, Object> value) {
            operator((Map<K, V>) value,TYPE_DELETE_BATCH);

        }
    };

    /**
     * Types 1 to 3 are handled only by the single-entry operator and 4 to 6 only by the batch one;
     * each ignores the other group through its default branch.
     */
    private final int TYPE_INSERT = 1;
    private final int TYPE_CHANGE = 2;
    private final int TYPE_DELETE = 3;
    private final int TYPE_INSERT_BATCH = 4;
    private final int TYPE_CHANGE_BATCH = 5;
    private final int TYPE_DELETE_BATCH = 6;

    public StorageManager(IStorage<K, V> storage) {
        this.mStorage = storage;
    }

    /**
     * 深度拷贝
     */
    private Map<K, V> cloneMap(Map<K, V> values) {
        // Always returns a new map, never null; entries with null values are dropped and the rest
        // are copied with getClone(null, value).
        Map<K, V> result = new HashMap<K, V>();
        if (values == null || values.isEmpty())
            return result;
        for (K key : values.keySet()) {
            V obj = values.get(key);
            if (obj == null)
                continue;
            result.put(key, getClone(null, obj));
        }
        return result;
    }

    /**
     * 是否包含该key对应的value
     */
    public boolean contains(K key) {
        // Reads the wrapped storage directly without cloning; a key mapped to a null value counts
        // as absent.
        return mStorage.query(key) != null;
    }

    public V delete(K key) {
        // A null key returns null without touching storage; listeners are told only when something
        // was removed, and they receive the removed object itself.
        if (key == null)
            return null;
        V value = mStorage.delete(key);
        if (value != null) {
            mStatusListener.onDelete(key, value);
        }
        return value;
    }

    /**
     * Used in two ways: getClone(current, incoming) builds the object that is stored, and
     * getClone(null, obj) builds a separate copy for callers and listeners.
     */
    protected abstract V getClone(V oldObj, V newObj);

    public void insert(K key, V value) {
        insertOrUpdate(key, value);
    }

    /**
     * 插入/更新对象
     */
    protected void insertOrUpdate(K key, V value) {
        // Null key or value is ignored silently, with no storage write and no notification.
        if (key == null || value == null)
            return;
        V oldValue = mStorage.query(key);
        // Whether a current value exists decides update or insert; for example, with "a" holding
        // y, insert("a", x) stores getClone(y, x) and reports onChange, not onInsert.
        V newValue = getClone(oldValue, value);
        if (oldValue != null) {
            mStorage.update(key, newValue);
            // Listeners get a further copy of the stored object, so changing it cannot alter what
            // was stored.
            mStatusListener.onChange(key, getClone(null, newValue));
        } else {
            mStorage.insert(key, newValue);
            mStatusListener.onInsert(key, getClone(null, newValue));
        }
    }

    public void operator(Map<K, V> values,int type) {
        synchronized (mListeners) {
            if (values == null)
                return;
            // Iterates over a snapshot because a listener callback on this thread can re-enter
            // register or unRegister (the lock is reentrant) and change mListeners during
            // dispatch.
            Iterator<Map.Entry<Integer, WeakReference<IStatusListener<K, V>>>> iter = new HashMap<Integer, WeakReference<IStatusListener<K, V>>>(
                    mListeners).entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, WeakReference<IStatusListener<K, V>>> tmpEntry = iter.next();
                IStatusListener<K, V> tmp = tmpEntry.getValue().get();
                // Skips entries removed or replaced since the snapshot was taken.
                if (mListeners.get(tmpEntry.getKey()) != tmpEntry.getValue())
                    continue;
                // A cleared weak reference means the listener was collected, so its slot is freed.
                if (tmp == null || tmp == null) {
                    mListeners.remove(tmpEntry.getKey());
                    continue;
                }
                switch (type) {
                case TYPE_INSERT_BATCH:
                    tmp.onInsert(values);
                    break;
                case TYPE_CHANGE_BATCH:
                    tmp.onChange(values);
                    break;
                case TYPE_DELETE_BATCH:
                    tmp.onDelete(values);
                    break;

                default:
                    break;
                }
            }

        }
    }

    public V query(K key) {
        V value = mStorage.query(key);
        return value != null ? getClone(null, value) : null;
    }

    public void register(IStatusListener<K, V> listener) {
        synchronized (mListeners) {
            int hashCode = listener.hashCode();
            // When the slot for this hash code holds a live listener, the new one is ignored, even
            // if it is a different object; the slot is only refilled once the old reference has
            // been cleared.
            if (!mListeners.containsKey(hashCode)) {
                mListeners.put(hashCode, new WeakReference<IStatusListener<K, V>>(listener));
            } else {
                WeakReference<IStatusListener<K, V>> tmp = mListeners.get(hashCode);
                if (tmp == null || tmp.get() == null) {
                    mListeners.put(hashCode, new WeakReference<IStatusListener<K, V>>(listener));
                }
            }
        }
    }

    public synchronized void unRegister(IStatusListener<K, V> listener) {
        synchronized (mListeners) {
            int hashCode = listener.hashCode();
            // Removes by hash code, so it drops whatever listener holds that slot, not necessarily
            // this object.
            if (mListeners.containsKey(hashCode)) {
                mListeners.remove(hashCode);
            }
        }
    }

    public void update(K key, V newValue) {
        insertOrUpdate(key, newValue);
    }

    public void insert(Map<K, V> values) {
        if (values == null || values.isEmpty())
            return;
        // Index 0, merged with current stored values, is written; index 1, plain copies, goes to
        // listeners as onInsert for every non-null entry, whether or not its key was already
        // stored.
        Map<K, V>[] objects = cloneMap(values, mStorage.query());
        mStorage.insert(objects[0]);
        mStatusListener.onInsert(objects[1]);
    }

    public void update(Map<K, V> objects) {
        if (objects == null || objects.isEmpty())
            return;
        // Same split as batch insert; listeners get onChange for every non-null entry, including
        // keys that were not stored before.
        Map<K, V>[] values = cloneMap(objects, mStorage.query());
        mStorage.update(values[0]);
        mStatusListener.onChange(values[1]);
    }

    public Map<K, V> delete(K... keyValues) {
        // Null or empty input returns a new empty map; listeners are notified only when the
        // storage reports removed entries.
        if (keyValues == null || keyValues.length == 0)
            return new HashMap<K, V>();
        Map<K, V> objects = mStorage.delete(keyValues);
        if (objects == null || objects.isEmpty())
            return new HashMap<K, V>();
        mStatusListener.onDelete(objects);
        return objects;
    }

    public Map<K, V> query(K... keyValues) {
        Map<K, V> objs = mStorage.query(keyValues);
        return cloneMap(objs);
    }

    public Map<K, V> query() {
        Map<K, V> objs = mStorage.query();
        return cloneMap(objs);
    }

    /**
     * 返回两份克隆：[0]与旧值合并后写入存储，[1]用于通知观察者
     */
    private Map<K, V>[] cloneMap(Map<K, V> objects, Map<K, V> old) {
        // For example, with objects {a: x, b: z} and old {a: y}, [0] gets a = getClone(y, x) and b
        // = getClone(null, z), while [1] gets getClone(null, x) and getClone(null, z); null values
        // in objects are skipped in both.
        Map<K, V>[] values = new HashMap[2];
        values[0] = new HashMap<K, V>();
        values[1] = new HashMap<K, V>();
        if (objects == null || objects.isEmpty())
            return values;
        for (K key : objects.keySet()) {
            V tmp = old.get(key);
            V obj = objects.get(key);
            if (obj == null)
                continue;
            values[0].put(key, getClone(tmp, obj));
            values[1].put(key, getClone(null, obj));
        }
        return values;
    }

    public void operator(final K key, final Object value,int type) {
        synchronized (mListeners) {
            // A null value ends dispatch before any listener is called or pruned; otherwise it
            // follows the same snapshot and pruning rules as the batch operator.
            if (value == null)
                return;
            Iterator<Map.Entry<Integer, WeakReference<IStatusListener<K, V>>>> iter = new HashMap<Integer, WeakReference<IStatusListener<K, V>>>(
                    mListeners).entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, WeakReference<IStatusListener<K, V>>> tmpEntry = iter.next();
                IStatusListener<K, V> tmp = tmpEntry.getValue().get();
                if (mListeners.get(tmpEntry.getKey()) != tmpEntry.getValue())
                    continue;
                if (tmp == null || tmp == null) {
                    mListeners.remove(tmpEntry.getKey());
                    continue;
                }
                switch (type) {
                case TYPE_CHANGE:
                    tmp.onChange(key, (V) value);
                    break;
                case TYPE_DELETE:
                    tmp.onDelete(key, (V) value);
                    break;
                case TYPE_INSERT:
                    tmp.onInsert(key, (V) value);
                    break;

                default:
                    break;
                }
            }

        }
    }

}
