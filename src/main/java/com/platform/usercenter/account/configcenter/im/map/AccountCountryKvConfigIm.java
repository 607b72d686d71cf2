package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.AccountCloudConfigByCountryApi;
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
 * Key-value config read from the AccountCloudConfigByCountryApi cloud-config item and kept in preferences under
 * ConfigBizSpHelper.KEY_ACCOUNT_COUNTRY_CONFIG.
 */
public class AccountCountryKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "Ac-UcConfigCenter";
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    public AccountCountryKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> base) {
        initCacheIfNeed();
        Logger2.debug(TAG, "AccountCountryKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(AccountCloudConfigByCountryApi.class).getKeyValueList().subscribeOn(Scheduler.io()).observeOn(Scheduler.io()).subscribe(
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
                    Logger2.warn(TAG, "AccountCountryKvConfigIm updateKeyValueConfig throwable " + error.getMessage());
                    return null;
                });

        return data;
    }

    private void handleResponse(final List<CloudConfigKeyValueEntity> arrayList,
                                MutableLiveData<ConfigCommonResponse<Map<String, String>>> data,
                                ConfigCallback<Map<String, String>> base) {
        if (arrayList != null && !arrayList.isEmpty()) {
            Map<String, String> entityMap = new ArrayMap<>();
            for (CloudConfigKeyValueEntity item : arrayList) {
                if (item != null && !StringUtils2.isEmpty(item.key) && !StringUtils2.isEmpty(item.value)) {
                    entityMap.put(item.key, item.value);
                }
            }
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(entityMap);
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
            if (!entityMap.isEmpty()) {
                stringMap.putAll(entityMap);
                ConfigBizSpHelper.setStringMap(AppContext.context, ConfigBizSpHelper.KEY_ACCOUNT_COUNTRY_CONFIG, entityMap);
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
        Map<String, String> map = ConfigBizSpHelper.getStringMap(AppContext.context, ConfigBizSpHelper.KEY_ACCOUNT_COUNTRY_CONFIG);
        if (map != null && !map.isEmpty()) {
            stringMap.putAll(map);
        }
    }
}
