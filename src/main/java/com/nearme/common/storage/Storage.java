/*
 * Keeps an in-memory copy of a database-backed store: each write is applied to memory at once and
 * posted to one background handler thread shared by every instance, which later applies it to the
 * database, while each read is answered from memory alone. The constructor loads all database
 * entries into memory before any other call, so reads start with the persisted data. Database
 * writes run in the order they were posted, but they lag behind memory.
 */
package com.nearme.common.storage;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 封装内存和DB操作,所有更新等操作均异步操作DB
 */
public class Storage<K, V> implements IStorage<K, V> {
	private String TAG = "Storage";

    private IStorage<K, V> mMemoryStorage = new MemoryStorage<K, V>();
	private IStorage<K, V> mDbStorage = null;

	private static Handler mHandler;

    private boolean debug = false;

	public Storage(IStorage<K, V> dbStorage) {
		mDbStorage = dbStorage;
		initHandler();
		synchrodata();
	}

	/**
	 * Drops entries whose key is null or whose value is the very same object as the key; null or
	 * empty input is returned as is.
	 */
	private Map<K, V> removeInvalid(Map<K, V> objects) {
        if (objects == null || objects.isEmpty())
            return objects;
        Iterator<K> iter = objects.keySet().iterator();
        while (iter.hasNext()) {
            K id = iter.next();
            V obj = objects.get(id);
            if (id == null || obj == id) {
                iter.remove();
            }
        }
        return objects;

    }

	public V delete(final K key) {
		// The database delete only runs later on the handler thread, so the returned value comes
		// from memory, not from the database.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.delete(key);
			}
		});
		return mMemoryStorage.delete(key);
	}

	public IStorage<K, V> getDbStorage() {
		return mDbStorage;
	}

	public IStorage<K, V> getMemoryStorage() {
		return mMemoryStorage;
	}

	public synchronized void initHandler() {
		// The handler is static, so the class lock is used to keep it from being created twice
		// when several instances start on different threads; the second argument is passed to the
		// thread as its priority.
		synchronized (Storage.class) {
			if (mHandler == null) {
				HandlerThread thread = new HandlerThread("thread_storage", 10);
				thread.start();
				mHandler = new Handler(thread.getLooper());
			}
		}
	}

	public void insert(final K key, final V value) {
		// Posted before the memory write, but because it runs on another thread, a query right
		// after this call sees the new value in memory even if the database has not been written
		// yet.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.insert(key, value);
			}
		});
		mMemoryStorage.insert(key, value);
	}

	public V query(K key) {
		return mMemoryStorage.query(key);
	}

	/**
	 * 同步DB数据到内存
	 */
	public Map<K, V> synchrodata() {
		// Runs on the caller's thread, in the constructor before any posted work; if the database
		// returns null or nothing valid, an empty map is inserted and returned.
		Map<K, V> result = new HashMap<K, V>();
		Map<K, V> tmp = mDbStorage.query();
		tmp = removeInvalid(tmp);
		if (tmp != null && !tmp.isEmpty()) {
			result.putAll(tmp);
		}
		mMemoryStorage.insert(result);
		return result;
	}

	public void update(final K key, final V newValue) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.update(key, newValue);
			}
		});
		mMemoryStorage.update(key, newValue);
	}

	public Map<K, V> query(K... keyValues) {
		return mMemoryStorage.query(keyValues);
	}

	public Map<K, V> delete(final K... keyValues) {
		// The runnable holds the same varargs array, so the database delete uses whatever the
		// array contains when it runs.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.delete(keyValues);
			}
		});
		return mMemoryStorage.delete(keyValues);
	}

	public void insert(final Map<K, V> values) {
		// The runnable holds the caller's map itself, so changes made to it before the handler
		// thread runs reach the database.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.insert(values);
			}
		});

		mMemoryStorage.insert(values);
	}

	public Map<K, V> query() {
		return mMemoryStorage.query();
	}

	public void update(final Map<K, V> values) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDbStorage.update(values);
			}
		});

		mMemoryStorage.update(values);
	}

}
