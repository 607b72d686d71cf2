/*
 * Fetches a list of key-value entries from the cloud config service, turns it into a string map
 * and keeps that map both in memory and in shared preferences. Each update call first loads the
 * stored pairs if memory is empty, then subscribes to the remote list on the io scheduler. The
 * result arrives in handleResponse, which reports it through a new LiveData and the optional
 * callback and merges any usable pairs into the cache. getConfig reads the same in-memory map and
 * loads it from preferences on first use, so it can answer before any fetch has finished.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.debug.DebugConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudConfigKvUniformityService;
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
 * 统一字段的KvConfigIm
 *
 */
public class UniformityKvConfigIm implements IConfig<Map<String,String>> {
    /**
     * Holds the last persisted key-value pairs, filled from the shared-preference cache and
     * updated with the values of each fresh fetch.
     */
    Map<String,String> stringMap;
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * 透传Key-Value配置接口
     */
    public UniformityKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        // A ConcurrentHashMap, because fetch results are merged on the io thread while getConfig
        // may read from the caller's thread.
        this.stringMap = new ConcurrentHashMap<>(0);
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> configCallback) {
        // Fills memory from preferences before the request, so fetched pairs are merged into the
        // stored values rather than into an empty map.
        initCacheIfNeed();
        Logger2.info("Ac-UcConfigCenter", "UniformityKvConfigIm updateValueConfig start");
        // Each call gets a fresh LiveData, so it reports only this request; LiveData keeps its
        // last value, so an observer attached after the post still receives it.
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> mutableLiveData = new MutableLiveData<>();
        // Both subscribe and observe use the io scheduler, so both branches run off the main
        // thread; that is why results go out with postValue, which LiveData allows from any
        // thread.
        cloudConfigCtrl.create(CloudConfigKvUniformityService.class).getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(
                        dataList -> {
                            handleResponse(dataList, mutableLiveData, configCallback);
                            return null;
                        },
                        throwable -> {
                            // A failure reaches both the LiveData and the callback, and leaves
                            // memory and preferences unchanged.
                            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error(throwable.getMessage());
                            mutableLiveData.postValue(response);
                            if (null != configCallback) {
                                configCallback.onResponse(response);
                            }
                            Logger2.warn("Ac-UcConfigCenter", "UniformityKvConfigIm updateKeyValueConfig throwable " + throwable.getMessage());
                            return null;
                        });
        return mutableLiveData;
    }

    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> mutableLiveData, ConfigCallback<Map<String, String>> configCallback) {
        // A null or empty list is an error and returns before anything is stored, so the cached
        // pairs survive an empty response.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error("dataList is empty");
            mutableLiveData.postValue(response);
            if (null != configCallback) {
                configCallback.onResponse(response);
            }
            return;
        }

        if (DebugConfig.getInstance().isDebug()) {
            Logger2.info("Ac-UcConfigCenter", "UniformityKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
        }

        Map<String, String> map = new ArrayMap<>();
        for (CloudConfigKeyValueEntity item : dataList) {
            if (item == null) {
                continue;
            }
            // Null entries, and entries whose key or value fails StringUtils2.isEmpty, are
            // dropped; three entries with one null and one failing yield a one-pair map.
            if (StringUtils2.isEmpty(item.key) || StringUtils2.isEmpty(item.value)) {
                continue;
            }
            map.put(item.key, item.value);
        }
        // Success is reported even if filtering left the map empty.
        ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(map);
        mutableLiveData.postValue(response);
        if (null != configCallback) {
            configCallback.onResponse(response);
        }

        // Only a non-empty map is persisted, so a fully filtered response does not wipe the cache.
        // The same values are merged into the in-memory map, so getConfig returns them.
        if (!map.isEmpty()) {
            ConfigBizSpHelper.setKvUniformityConfig(AppContext.context, map);
            // putAll only adds or replaces, so a key absent from a later response keeps its old
            // value in memory.
            stringMap.putAll(map);
        }
    }

    /**
     * Reloads from the cache only when the in-memory map is empty.
     */
    private void initCacheIfNeed() {
        if (null == stringMap || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }

    private void syncDataFromCache() {
        Map<String, String> cacheData = ConfigBizSpHelper.getKvUniformityConfig(AppContext.context);
        if (null == cacheData || cacheData.isEmpty()) {
            return;
        }
        stringMap.putAll(cacheData);
    }

    @Override
    public Map<String, String> getConfig() {
        initCacheIfNeed();
        // Returns the live map itself, so the caller sees pairs merged by later fetches.
        return stringMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> configCallback) {
        updateKeyValueConfig(configCallback);
    }
}
