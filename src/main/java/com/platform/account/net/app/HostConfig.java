/*
 * Keeps its own copy of a region-to-host table together with a refresh interval and a last-success
 * time, which are stored exactly as given. Lookups match a region against the table's keys, and
 * the "default" entry is used as the fallback.
 */
package com.platform.account.net.app;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态域名配置：国家/地区到域名的映射，加上刷新间隔（分钟）和上次成功获取的时间
 */
public class HostConfig {
    private static final String KEY_DEFAULT = "default";

    private final Map<String, String> hostMap = new ConcurrentHashMap<>();
    private final long refreshInterval;
    private final long preSuccessTime;

    public HostConfig(Map<String, String> hostMap, long refreshInterval, long preSuccessTime) {
        if (hostMap != null) {
            for (Map.Entry<String, String> entry : hostMap.entrySet()) {
                // ConcurrentHashMap rejects null keys and values, so such entries are dropped
                // instead of throwing.
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.hostMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.refreshInterval = refreshInterval;
        this.preSuccessTime = preSuccessTime;
    }

    /**
     * 默认域名（"default" 项），没有时为 null
     */
    public String getDefaultHost() {
        return hostMap.get(KEY_DEFAULT);
    }

    /**
     * 第一个（忽略大小写）包含该地区的非 default 项的域名；没有匹配或地区为空时返回默认域名
     */
    public String getHostByRegion(String region) {
        if (region == null || region.isEmpty()) {
            return getDefaultHost();
        }
        String regionUpper = region.toUpperCase(Locale.ROOT);
        // ConcurrentHashMap has no fixed iteration order, so when several keys contain the region,
        // which one wins is not defined. For example, region "cn" becomes "CN" and matches a key
        // "CN", but a one-letter region "N" would match it too.
        for (Map.Entry<String, String> entry : hostMap.entrySet()) {
            String key = entry.getKey().toUpperCase(Locale.ROOT);
            if (!KEY_DEFAULT.toUpperCase(Locale.ROOT).equals(key) && key.contains(regionUpper)) {
                return entry.getValue();
            }
        }
        return getDefaultHost();
    }

    /**
     * Returns the internal map itself, so entries changed through it also change later lookups.
     */
    public Map<String, String> getHostMap() {
        return hostMap;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public long getPreSuccessTime() {
        return preSuccessTime;
    }
}
