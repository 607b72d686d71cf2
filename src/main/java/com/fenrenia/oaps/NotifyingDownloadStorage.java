/*
 * Wraps a DownloadInfoStore delegate so that writes, removals and key lookups also notify
 * registered DownloadStateListeners. Storage goes to the delegate, and the subclass's mergeInfo
 * does two jobs: it combines old with new info when called with an old value, and it produces the
 * instances handed to callers and listeners when called with null. Each notifying operation calls
 * the matching internalListener callback, which picks an int type code; notifyListeners or
 * notifyMapListeners then turns that code back into a callback on each live listener. Listeners
 * are held through WeakReferences keyed by hashCode and are dropped during a notification once
 * they have been collected.
 */
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可以通知的存储类
 */

public abstract class NotifyingDownloadStorage implements DownloadInfoStore {
    /**存储代理*/
    public DownloadInfoStore delegate = null;
    /**监听器列表*/
    public Map<Integer, WeakReference<DownloadStateListener>> listeners =
            new ConcurrentHashMap<Integer, WeakReference<DownloadStateListener>>();
    /**构造方法*/
    public NotifyingDownloadStorage(DownloadInfoStore delegate) {
        // The delegate is used without null checks by every store method, so it must be non-null
        // before any of them is called.
        this.delegate = delegate;
    }

    /**更新下载信息*/
    public void putAndNotify(String packageName, DownloadInfo info) {
        // A null key or info is ignored silently, and no listener is notified.
        if (packageName == null || info == null) return;
        DownloadInfo old = delegate.get(packageName);
        // On a first insert, old is null, so mergeInfo(null, info) decides the stored value.
        DownloadInfo combinedInfo = mergeInfo(old, info);
        // An existing entry is replaced and reported through onRemoved, which becomes changeType
        // and reaches listeners' onRemoved. A new entry is put and reported through onUpdated,
        // which becomes insertType and reaches listeners' onUpdated. In both cases listeners
        // receive mergeInfo(null, combinedInfo) rather than the stored object.
        if (old != null ) {
            delegate.replace(packageName, combinedInfo);
            internalListener.onRemoved(packageName, mergeInfo(null, combinedInfo));
        } else {
            delegate.put(packageName, combinedInfo);
            internalListener.onUpdated(packageName, mergeInfo(null, combinedInfo));//新状态
        }
    }

    /** 更新下载信息
     *  等同于putAndNotify()*/
    @Override
    public void put(String packageName, DownloadInfo info) {
        // put and replace behave the same: replace on a missing key inserts it, and put on an
        // existing key replaces and merges.
        putAndNotify(packageName, info);
    }

    /**替换下载信息
     * 等同于putAndNotify()*/
    @Override
    public void replace(String packageName, DownloadInfo info) {
        putAndNotify(packageName, info);
    }
    /**增加多条数据*/
    @Override
    public void putAll(Map<String, DownloadInfo> infoMap) {
        if (infoMap == null || infoMap.isEmpty()) {
            return;
        }
        // 比较最新状态和已存的老状态，获取更新的信息集合
        Map<String, DownloadInfo>[] changes = splitChanges(infoMap, delegate.getAll());
        delegate.putAll(changes[0]);
        // Bulk puts reach listeners' onRemovedAll through mapInsertType, while bulk replaces reach
        // onUpdatedAll.
        internalListener.onRemovedAll(changes[1]);
    }
    /**替换多条数据*/
    @Override
    public void replaceAll(Map<String, DownloadInfo> infoMap) {
        if (infoMap == null || infoMap.isEmpty()) {
            return;
        }
        Map<String, DownloadInfo>[] changes = splitChanges(infoMap, delegate.getAll());
        delegate.replaceAll(changes[0]);
        internalListener.onUpdatedAll(changes[1]);
    }

    /**根据包名获取下载信息*/
    @Override
    public DownloadInfo get(String packageName) {
        DownloadInfo info = delegate.get(packageName);
        // Reads pass through mergeInfo(null, …) like the other read paths, so callers get what the
        // subclass produces rather than the delegate's stored object.
        return info != null ? mergeInfo(null, info) : null;
    }

    /**获取所有下载信息*/
    @Override
    public Map<String, DownloadInfo> getAll() {
        Map<String, DownloadInfo> infoMap = delegate.getAll();
        return copyInfos(infoMap);
    }

    /**拷贝信息集合*/
    public final Map<String, DownloadInfo> copyInfos(Map<String, DownloadInfo> infoMap) {
        Map<String, DownloadInfo> infoMapCopy = new HashMap<>();
        // A new HashMap is always returned, empty for null or empty input, and entries with null
        // values are left out.
        if (infoMap == null || infoMap.isEmpty()) return infoMapCopy;
        for (String packageName : infoMap.keySet()) {
            DownloadInfo info = infoMap.get(packageName);
            if (info != null) infoMapCopy.put(packageName, mergeInfo(null, info));
        }
        return infoMapCopy;
    }

    /**根据包名集合获取下载信息列表*/
    @Override
    public Map<String, DownloadInfo> getAllByKeys(String... keys) {
        // Null or empty keys return an empty map at once, without asking the delegate.
        if (keys == null || keys.length == 0) return new HashMap<>();
        Map<String, DownloadInfo> infoMap = delegate.getAllByKeys(keys);
        if (infoMap != null && !infoMap.isEmpty()) {
            // Lookups also notify: the delegate's map goes to listeners' onAddedAll through
            // mapDeleteType, unmerged, and the same map is returned to the caller. An empty or
            // null result returns a fresh empty map with no notification.
            internalListener.onAddedAll(infoMap);
        } else {
            return new HashMap<>();
        }
        return infoMap;
    }

    /**根据包名删除下载信息*/
    @Override
    public DownloadInfo remove(String packageName) {
        if (packageName == null) return null;
        DownloadInfo info = delegate.remove(packageName);
        // Listeners hear about a removal, through onAdded and deleteType, only when the delegate
        // actually held an entry. The removed object is passed unmerged.
        if (info != null) {
            internalListener.onAdded(packageName, info);
        }
        return info;
    }

    /**根据包名集合删除下载信息*/
    @Override
    public Map<String, DownloadInfo> removeAllByKeys(String... key) {
        // Bulk removal sends no notification; the caller gets merged versions of whatever the
        // delegate removed.
        Map<String, DownloadInfo> infoMap = delegate.removeAllByKeys(key);
        return copyInfos(infoMap);
    }

    /**判断包名是否存在*/
    public boolean containsKey(String packageName) {
        // A key stored with a null value counts as absent.
        return delegate.get(packageName) != null;
    }

    /**注册监听*/
    public void registerListener(DownloadStateListener listener) {
        synchronized (listeners) {
            // Entries are keyed by hashCode, so the listener must be non-null. While one listener
            // is alive, a different listener with the same hashCode is not added. Once the held
            // reference has been collected, registering again replaces it.
            int key = listener.hashCode();
            if (!listeners.containsKey(key)) {
                OapsLog.d("oaps_sdk_storage", "register: listener: " + listener.toString());
                listeners.put(key, new WeakReference<>(listener));
            } else {
                WeakReference<DownloadStateListener> value = listeners.get(key);
                if (value == null || value.get() == null) {
                    OapsLog.d("oaps_sdk_storage", "weak register: listener: " + listener.toString());
                    listeners.put(key, new WeakReference<>(listener));
                }
            }
        }
    }

    /**取消注册监听*/
    public synchronized void unregisterListener(DownloadStateListener listener) {
        synchronized (listeners) {
            // Removal is by hashCode alone, so it drops whichever listener occupies that slot,
            // even if it is a different object.
            int key = listener.hashCode();
            if (listeners.containsKey(key)) {
                OapsLog.d("oaps_sdk_storage", "unregister: listener: " + listener.toString());
                listeners.remove(key);
            }
        }
    }

    /**
     * Type codes that link internalListener to the notify switches. onUpdated→1, onRemoved→2,
     * onAdded→3, onRemovedAll→4, onUpdatedAll→5 and onAddedAll→6, and each switch maps the code
     * back to the listener method of the same name. Changing one side without the other reroutes
     * events.
     */
    public final int insertType = 1;
    public final int changeType = 2;
    public final int deleteType = 3;
    public final int mapInsertType = 4;
    public final int mapChangeType= 5;
    public final int mapDeleteType = 6;
    /**内部监听对象*/
    public DownloadStateListener internalListener = new DownloadStateListener() {
        @Override
        public void onAdded(String packageName, DownloadInfo info) {
            notifyListeners(packageName, info, deleteType);
        }

        @Override
        public void onUpdated(String packageName, DownloadInfo info) {
            notifyListeners(packageName, info, insertType);
        }

        @Override
        public void onRemoved(String packageName, DownloadInfo info) {
            notifyListeners(packageName, info, changeType);
        }

        @Override
        public void onAddedAll(Map<String, DownloadInfo> infos) {
            notifyMapListeners(infos, mapDeleteType);
        }

        @Override
        public void onUpdatedAll(Map<String, DownloadInfo> infos) {
            notifyMapListeners(infos, mapChangeType);
        }

        @Override
        public void onRemovedAll(Map<String, DownloadInfo> infos) {
            notifyMapListeners(infos, mapInsertType);
        }
    };

    /**合并新旧下载信息*/
    public abstract DownloadInfo mergeInfo(DownloadInfo oldInfo, DownloadInfo info);

    /**
     * oldInfoMap must be non-null, because get is called on it for every key. Example: infoMap {a:
     * n} and oldInfoMap {a: o} give maps[0] {a: mergeInfo(o, n)} and maps[1] {a: mergeInfo(null,
     * that result)}. A key with a null value in infoMap is skipped, and keys found only in
     * oldInfoMap appear in neither map.
     */
    public final Map<String, DownloadInfo>[] splitChanges(Map<String, DownloadInfo> infoMap,
                                                          Map<String, DownloadInfo> oldInfoMap) {
        //严格意义上更新的是新的信息，用于持久化
        HashMap<String, DownloadInfo>[] maps = new HashMap[2];
        maps[0] = new HashMap<String, DownloadInfo>();
        maps[1] = new HashMap<String, DownloadInfo>();

        if (infoMap == null || infoMap.isEmpty()) return maps;
        for (String packageName : infoMap.keySet()) {
            DownloadInfo oldInfo = oldInfoMap.get(packageName);
            DownloadInfo downloadInfo = infoMap.get(packageName);
            if (downloadInfo == null) continue;
            maps[0].put(packageName, mergeInfo(oldInfo, downloadInfo));
            maps[1].put(packageName, mergeInfo(null, maps[0].get(packageName)));
        }
        return maps;
    }

    public void notifyMapListeners(Map<String, DownloadInfo> infos, int type) {
        // Notification holds the listeners lock, as register and unregister do, so each callback
        // runs under it. A callback on the same thread may still register or unregister, because
        // the lock is reentrant and ConcurrentHashMap iterators tolerate concurrent changes.
        synchronized (listeners) {
            // With null infos, the method returns before dead listeners are pruned.
            if (infos == null) return;
            Iterator<Map.Entry<Integer, WeakReference<DownloadStateListener>>> iterator =
                    listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<DownloadStateListener> value = iterator.next().getValue();
                DownloadStateListener listener = value == null ? null : value.get();
                if (listener == null) {
                    if (OapsLog.isDebugable()) {
                        OapsLog.d("oaps_sdk_storage", "weak remove listener: null\n"
                                + "map type: " + type
                                + " map delete: key: " + infos.size());
                    }
                    // Collected listeners are removed through the iterator while the map is being
                    // walked.
                    iterator.remove();
                } else {
                    // An unknown type calls no listener, but collected references are still
                    // pruned.
                    switch (type) {
                        case mapInsertType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage",  " listener: " + listener.toString() + "\n"  + " map insert: key: " + infos.size());
                            }
                            listener.onRemovedAll(infos);
                            break;
                        case mapChangeType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage",  " listener: " + listener.toString() + "\n"  + " map change: key: " + infos.size());
                            }
                            listener.onUpdatedAll(infos);
                            break;
                        case mapDeleteType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage",  " listener: " + listener.toString() + "\n"  + " map delete: key: " + infos.size());
                            }
                            listener.onAddedAll(infos);
                            break;

                    }
                }
            }
        }
    }

    /**通知所有listener*/
    public void notifyListeners(String key, Object any, int type) {
        synchronized (listeners) {
            // A null value returns before any pruning or callback.
            if (any == null) return;
            Iterator<Map.Entry<Integer, WeakReference<DownloadStateListener>>> iterator
                    = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<DownloadStateListener> value = iterator.next().getValue();
                DownloadStateListener listener = value == null ? null : value.get();
                if (listener == null) {
                    if (OapsLog.isDebugable()) {
                        OapsLog.d("oaps_sdk_storage", "weak remove listener: null\n" +
                                "type: " + type + " key: " + key + " value: " + any.toString());
                    }
                    iterator.remove();
                } else {
                    switch (type) {
                        // For these three codes, any must be a DownloadInfo, or the cast throws
                        // ClassCastException.
                        case insertType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage", "listener: " + listener.toString() + "\n"+ " insert: " + " key: " + key + " value: " + any.toString());
                            }
                            listener.onUpdated(key, (DownloadInfo)any);
                            break;
                        case changeType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage", "listener: " + listener.toString() + "\n"+ " change: " + " key: " + key + " value: " + any.toString());
                            }
                            listener.onRemoved(key, (DownloadInfo)any);
                            break;
                        case deleteType:
                            if (OapsLog.isDebugable()) {
                                OapsLog.d("oaps_sdk_storage", "listener: " + listener.toString() + "\n"+ " delete: " + " key: " + key + " value: " + any.toString());
                            }
                            listener.onAdded(key, (DownloadInfo)any);
                            break;
                    }
                }
            }
        }
    }
}
