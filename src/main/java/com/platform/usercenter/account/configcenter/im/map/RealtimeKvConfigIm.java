/*
 * Holds the realtime key-value config, seeded from its preference slot and refreshed from
 * CloudConfigKvRealtimeService. Fetching works as in the other key-value configs, except that a
 * successful fetch replaces the in-memory map object instead of merging into it. getConfig returns
 * whatever object the field holds at that moment, so a reference taken before a replacement keeps
 * the old values.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudConfigKvRealtimeService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealtimeKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "Ac-UcConfigCenter";
    /**
     * Starts empty. The preference load fills it, and each non-empty list from the server swaps it
     * for a new map.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * The controller is taken from the wrapper once, so the wrapper must not be null.
     */
    public RealtimeKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    /**
     * Seeds from preferences, then returns a LiveData that, like the callback, gets one response
     * when the fetch ends, on the thread Scheduler.io() delivers on.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> base) {
        initCacheIfNeed();
        Logger2.debug(TAG, "ConditionKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKvRealtimeService.class).getKeyValueList().subscribeOn(Scheduler.io()).observeOn(Scheduler.io()).subscribe(
                arrayList -> {
                    handleResponse(arrayList, data, base);
                    return null;
                },
                error -> {
                    // A failed fetch sends only the error message and keeps the current map and
                    // the stored values.
                    ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error(error.getMessage());
                    data.postValue(response);
                    if (base != null) {
                        base.onResponse(response);
                    }
                    Logger2.warn(TAG, "ConditionKvConfigIm updateKeyValueConfig throwable " + error.getMessage());
                    return null;
                });

        return data;
    }

    private void handleResponse(final List<CloudConfigKeyValueEntity> arrayList,
                                MutableLiveData<ConfigCommonResponse<Map<String, String>>> data,
                                ConfigCallback<Map<String, String>> base) {
        // A null or empty list is an error and leaves the current map in place. Only a non-empty
        // list can replace it.
        if (arrayList != null && !arrayList.isEmpty()) {
            Map<String, String> entityMap = new ArrayMap<>();
            for (CloudConfigKeyValueEntity item : arrayList) {
                // Null items and entries with an empty key or value are skipped. A duplicate key
                // keeps its later value, so [a=1, a=2] gives {a=2}.
                if (item != null && !StringUtils2.isEmpty(item.key) && !StringUtils2.isEmpty(item.value)) {
                    entityMap.put(item.key, item.value);
                }
            }
            // The same entry map goes to the response and, copied, into memory.
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(entityMap);

            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }

            // The field is replaced with a new ConcurrentHashMap copy of the fetched entries. If
            // every item was filtered out, the map becomes empty, and the next read reloads the
            // old stored values, because nothing new was persisted.
            stringMap = new ConcurrentHashMap<>(entityMap);
            // Preferences are written only for a non-empty result. So a fetch of [a=""] empties
            // memory, while the stored values stay for the next reload.
            if (!entityMap.isEmpty()) {
                ConfigBizSpHelper.setKvRealtimeConfig(AppContext.context, entityMap);
            }
        } else {
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error("dataList is empty");
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
        }
    }

    /**
     * Seeds first when empty, then returns the field's current map object.
     */
    @Override
    public Map<String, String> getConfig() {
        initCacheIfNeed();
        return stringMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> base) {
        updateKeyValueConfig(base);
    }

    private void initCacheIfNeed() {
        if (stringMap == null || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }

    /**
     * Stored entries are added into the current map object instead of replacing it, so a reference
     * already handed out sees them.
     */
    private void syncDataFromCache() {
        Map<String, String> map = ConfigBizSpHelper.getKvRealtimeConfig(AppContext.context);
        if (map != null && !map.isEmpty()) {
            stringMap.putAll(map);
        }
    }
}
