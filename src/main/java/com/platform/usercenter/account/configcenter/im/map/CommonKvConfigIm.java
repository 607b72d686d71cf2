/*
 * Keeps a string-to-string config map in memory, fills it lazily and refreshes it from
 * CloudConfigKeyValueService. getConfig first seeds the map from the preference store, or else
 * from a packaged encrypted asset loaded on an executor. updateKeyValueConfig fetches on the io
 * scheduler. handleResponse then posts one response to the returned LiveData and to the optional
 * callback, and merges the accepted entries into memory and preferences. The lock on this makes
 * server merges and the asset load take turns, so packaged defaults do not overwrite fetched
 * values.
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
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.account.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.account.configcenter.util.FileEncAndDecUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "Ac-UcConfigCenter";
    /**
     * This is the live map that getConfig hands out. Entries are only ever added, so a caller
     * holding it sees later merges and a loaded key does not vanish.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>();
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * The controller is read from the wrapper once, so the wrapper must not be null.
     */
    public CommonKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    /**
     * Seeds the cache first, then returns a fresh LiveData right away. That LiveData and the
     * callback get the same response object when the fetch ends, on the thread Scheduler.io()
     * delivers on.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> base) {
        initCacheIfNeed();
        Logger2.info(TAG, "CommonKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKeyValueService.class).getKeyValueList().subscribeOn(Scheduler.io()).observeOn(Scheduler.io()).subscribe(
                arrayList -> {
                    handleResponse(arrayList, data, base);
                    return null;
                },
                error -> {
                    ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error(error.getMessage());
                    data.postValue(response);
                    if (base != null) {
                        base.onResponse(response);
                    }
                    Logger2.warn(TAG, "CommonKvConfigIm updateKeyValueConfig throwable " + error.getMessage());
                    return null;
                });

        return data;
    }

    private void handleResponse(final List<CloudConfigKeyValueEntity> arrayList,
                                MutableLiveData<ConfigCommonResponse<Map<String, String>>> data,
                                ConfigCallback<Map<String, String>> base) {
        // A null or empty list is reported as an error, not as an empty success.
        if (arrayList != null && arrayList.isEmpty() == false) {
            if (LogSwitch.getInstance().isDebugEnabled()) {
                Logger2.debug(TAG, "CommonKvConfigIm updateValueConfig" + new Gson().toJson(arrayList));
            }

            Map<String, String> entityMap = new ArrayMap<>();
            // Null items and entries with an empty key or value are dropped. A repeated key keeps
            // its later value, so [a=1, b="", a=2] yields {a=2}.
            for (CloudConfigKeyValueEntity item : arrayList) {
                if (item != null && !StringUtils2.isEmpty(item.key) && !StringUtils2.isEmpty(item.value)) {
                    entityMap.put(item.key, item.value);
                }
            }
            // Success is reported even when every item was dropped. The response holds only this
            // fetch's entries, not the merged cache.
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(entityMap);
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
            // Merging keeps keys missing from this fetch, so a fetched {a=2} over a cached {a=1,
            // c=3} leaves {a=2, c=3}.
            if (!entityMap.isEmpty()) {
                synchronized (this) {
                    stringMap.putAll(entityMap);
                }
                ConfigBizSpHelper.setTechConfig(AppContext.context, entityMap);
            }
        } else {
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error("dataList is empty");
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
        }
    }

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

    private void syncDataFromCache() {
        //优先从内存取，内存没有从sp取，sp没有从本地文件取，读文件是耗时操作，异步处理
        Map<String, String> map = ConfigBizSpHelper.getTechConfig(AppContext.context);
        // The asset load is asynchronous, so the getConfig call that started it still returns an
        // empty map, and the values appear on later reads.
        if (map != null && !map.isEmpty()) {
            stringMap.putAll(map);
        } else {
            MainThreadHandler.getExecutor().execute(() -> syncDataFromLocalFile());
        }
    }

    /**
     * Decrypts the tech_config_enc asset through a scratch file in the cache directory and parses
     * it as a JSON object of strings. Any exception is logged and leaves the map unchanged.
     */
    private void syncDataFromLocalFile() {
        try {
            File temp = new File(AppContext.context.getCacheDir(), "config_tmp_local_file");
            String tech_config = FileEncAndDecUtil.readStringFromAssetDecFile(AppContext.context, "tech_config_enc", temp);
            Logger2.debug(TAG, "CommonKvConfigIm local cache config:" + tech_config);
            Map<String, String> stringMaps = new Gson().fromJson(tech_config, new TypeToken<Map<String, String>>() {
            }.getType());
            synchronized (this) {
                // The empty check shares the lock with the server merge, so a fetch that finished
                // first is kept.
                if (stringMap != null && stringMap.isEmpty()) {
                    stringMap.putAll(stringMaps);
                }
            }
        } catch (Exception e) {
            Logger2.exception(e);
        }
    }
}
