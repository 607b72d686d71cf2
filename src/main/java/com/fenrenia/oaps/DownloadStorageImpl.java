/*
 * Keeps DownloadInfo records in memory, keyed by string, behind the DownloadInfoStore interface,
 * with one ConcurrentHashMap as its only state. Single and bulk writes go straight into that map.
 * put and replace store values the same way and differ only in their debug log text, and the same
 * holds for putAll and replaceAll. Key-array queries build a new HashMap holding just the keys
 * found. Most writes log the key and value through OapsLog under one tag, and only when debugging
 * is on.
 */
package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadStorageImpl implements DownloadInfoStore {
    /**
     * Public and mutable, so code outside the class can read or change it directly; as a
     * ConcurrentHashMap it rejects null keys and null values with NullPointerException.
     */
    public Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    @Override
    public void replaceAll(Map<String, DownloadInfo> map) {
        // A null or empty map is ignored; otherwise every entry is copied in, overwriting the
        // values under keys already present.
        if (map != null && !map.isEmpty()) {
            if (OapsLog.isDebugable()) {
                for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
                    OapsLog.d("oaps_sdk_storage", "map update: key: " + entry.getKey() + " value: " + (entry.getValue() == null ? null : entry.getValue().toString()));
                }
            }
            this.downloadInfos.putAll(map);
        }
    }

    @Override
    public Map<String, DownloadInfo> removeAllByKeys(String... strArr) {
        // Null or empty key lists give null rather than an empty map, so callers must check for
        // both.
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        HashMap<String, DownloadInfo> hashMap = new HashMap<>();
        for (String str : strArr) {
            // Keys not in the store are left out of the result rather than mapped to null.
            if (contains(str)) {
                DownloadInfo stored = this.downloadInfos.get(str);
                OapsLog.d("oaps_sdk_storage", "map delete: key: " + str + " value: " + (stored == null ? null : stored.toString()));
                hashMap.put(str, this.downloadInfos.remove(str));
            }
        }
        return hashMap;
    }

    @Override
    public Map<String, DownloadInfo> getAll() {
        // Returns the backing map itself, so changes made through it alter the store.
        return this.downloadInfos;
    }

    @Override
    public DownloadInfo remove(String str) {
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_storage", "delete: key: " + str);
        }
        return this.downloadInfos.remove(str);
    }

    @Override
    public void putAll(Map<String, DownloadInfo> map) {
        if (map != null && !map.isEmpty()) {
            if (OapsLog.isDebugable()) {
                for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
                    OapsLog.d("oaps_sdk_storage", "map insert: key: " + entry.getKey() + " value: " + (entry.getValue() == null ? null : entry.getValue().toString()));
                }
            }
            this.downloadInfos.putAll(map);
        }
    }

    @Override
    public void replace(String str, DownloadInfo downloadInfo) {
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_storage", "update: key: " + str + " value: " + (downloadInfo == null ? null : downloadInfo.toString()));
        }
        this.downloadInfos.put(str, downloadInfo);
    }

    @Override
    public Map<String, DownloadInfo> getAllByKeys(String... strArr) {
        if (strArr == null || strArr.length == 0) {
            return null;
        }
        HashMap<String, DownloadInfo> hashMap = new HashMap<>();
        for (String str : strArr) {
            if (contains(str)) {
                hashMap.put(str, this.downloadInfos.get(str));
            }
        }
        return hashMap;
    }

    @Override
    public void put(String str, DownloadInfo downloadInfo) {
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_storage", "insert: key: " + str + " value: " + (downloadInfo == null ? null : downloadInfo.toString()));
        }
        this.downloadInfos.put(str, downloadInfo);
    }

    @Override
    public DownloadInfo get(String str) {
        return str == null ? null : this.downloadInfos.get(str);
    }

    public final boolean contains(String str) {
        return this.downloadInfos.containsKey(str);
    }
}
