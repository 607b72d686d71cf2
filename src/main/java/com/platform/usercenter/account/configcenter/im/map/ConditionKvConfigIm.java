/*
 * Holds the condition key-value config in memory, seeded from its own preference slot and
 * refreshed from CloudConfigKvConditionService. updateKeyValueConfig fetches on the io scheduler.
 * handleResponse posts one response to the returned LiveData and the optional callback, then
 * persists the accepted entries and merges them into memory. There is no packaged fallback, so
 * with empty preferences getConfig returns an empty map until a fetch brings entries.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.debug.LogSwitch;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudConfigKvConditionService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value config for the condition service. Fetched values are persisted and merged into
 * memory after a fetch.
 */
public class ConditionKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "Ac-UcConfigCenter";
    /**
     * This map is filled from the preference store and updated with values fetched from the server.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * The controller is taken from the wrapper once, so the wrapper must not be null.
     */
    public ConditionKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    /**
     * Tries to seed memory from preferences, then returns a fresh LiveData at once. It and the
     * callback receive the same response when the fetch ends, on the thread Scheduler.io()
     * delivers on.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> base) {
        initCacheIfNeed();
        Logger2.debug(TAG, "ConditionKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKvConditionService.class).getKeyValueList().subscribeOn(Scheduler.io()).observeOn(Scheduler.io()).subscribe(
                arrayList -> {
                    handleResponse(arrayList, data, base);
                    return null;
                },
                error -> {
                    // Errors carry only the throwable's message and leave memory and preferences
                    // untouched.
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
        // A null or empty list becomes an error response rather than an empty success.
        if (arrayList != null && arrayList.isEmpty() == false) {
            if (LogSwitch.getInstance().isDebugEnabled()) {
                Logger2.debug(TAG, "ConditionKvConfigIm updateValueConfig" + new Gson().toJson(arrayList));
            }

            Map<String, String> entityMap = new ArrayMap<>();
            for (CloudConfigKeyValueEntity item : arrayList) {
                // Null items and entries with an empty key or value are skipped. A duplicate key
                // keeps its last value, so [a=1, a=2] gives {a=2}.
                if (item != null && !StringUtils2.isEmpty(item.key) && !StringUtils2.isEmpty(item.value)) {
                    entityMap.put(item.key, item.value);
                }
            }
            // The response holds only this fetch's entries and is sent even when every item was
            // skipped.
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(entityMap);
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
            // Results go to preferences and to stringMap, so getConfig returns the new values.
            if (!entityMap.isEmpty()) {
                // Merging keeps older keys missing from this fetch: a cached {a=1, c=3} plus a
                // fetched {a=2} reads {a=2, c=3}.
                ConfigBizSpHelper.setKvConditionConfig(AppContext.context, entityMap);
                stringMap.putAll(entityMap);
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
     * Returns the live map object, so later merges also show up in a reference the caller already
     * holds.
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
        // While the map is empty, every read and every update retries the preference load, so a
        // slot filled later is still picked up.
        if (stringMap == null || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }

    private void syncDataFromCache() {
        Map<String, String> map = ConfigBizSpHelper.getKvConditionConfig(AppContext.context);
        // An empty or missing preference slot loads nothing, and the map stays empty.
        if (map != null && !map.isEmpty()) {
            stringMap.putAll(map);
        }
    }
}
