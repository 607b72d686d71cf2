/*
 * Keeps a set of listeners that are told when a full configuration refresh is requested.
 * updateAllConfig asks UcConfigManager to refresh the map config and both white-list strings, then
 * calls every registered listener with a success response carrying no data. The set is created
 * lazily on first registration as a synchronized set, so notification copies it under its lock
 * before iterating.
 */
package com.platform.usercenter.account.configcenter.manager;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConfigUpdateManager {
    /**
     * 自定义更新回调集合，首次添加回调时创建
     */
    Set<ConfigCallback<Object>> callbackSet;

    /**
     * 回调集合为空时创建
     */
    private synchronized void checkMapEmpty() {
        if (callbackSet == null) {
            callbackSet = Collections.synchronizedSet(new HashSet<>());
        }
    }


    /**
     * 通知所有已注册的回调
     */
    private void notifyCallbackIfNeed() {
        // Read into a local once so the null check and the copy use the same set.
        Set<ConfigCallback<Object>> currentSet = callbackSet;
        if (currentSet != null && !currentSet.isEmpty()) {
            Set<ConfigCallback<Object>> snapshot;
            synchronized (currentSet) {
                // Callbacks run on a copy outside the lock, so one that adds or removes listeners
                // does not disturb this loop; each failure is logged and the remaining callbacks
                // still run.
                snapshot = new HashSet<>(currentSet);
            }
            for (ConfigCallback<Object> configCallback : snapshot) {
                try {
                    // The response carries no data: it signals that a refresh was requested, not
                    // what changed.
                    configCallback.onResponse(ConfigCommonResponse.success(null));
                } catch (Exception exception) {
                    Logger2.warn(exception.getMessage());
                }
            }
        }
    }

    /**
     * 添加回调，忽略null和重复的回调
     */
    private void putCallback(ConfigCallback<Object> moduleCallback) {
        // Creating the set first means the contains check below never sees null.
        checkMapEmpty();
        if (moduleCallback == null || callbackSet.contains(moduleCallback)) {
            return;
        }
        callbackSet.add(moduleCallback);
    }

    /**
     * 添加自定义的更新回调
     */
    public void addCustomUpdateCallback(ConfigCallback<Object> moduleCallback) {
        putCallback(moduleCallback);
    }

    /**
     * 移除这个回调的监听
     */
    public void removeCustomUpdateCallback(ConfigCallback<Object> moduleCallback) {
        // Before any callback has been added the set is null and removal does nothing.
        if (callbackSet != null && !callbackSet.isEmpty() && moduleCallback != null) {
            callbackSet.remove(moduleCallback);
        }
    }

    /**
     * 更新所有的配置
     */
    public void updateAllConfig() {
        UcConfigManager.getInstance().updateMapConfig();
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.DOMAIN_WHITE_LIST);
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST);
        // Runs as soon as the three update calls return, so listeners are not handed their
        // results.
        notifyCallbackIfNeed();
    }
}
