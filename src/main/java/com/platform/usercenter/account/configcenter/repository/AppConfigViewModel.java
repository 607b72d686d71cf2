/*
 * Fetches the application config from the server asynchronously and turns it into a string map.
 * updateAppConfig enqueues the Call from UCCommonRepository and returns a LiveData at once. Both
 * Retrofit callbacks go through handleResponse, which posts one result to that LiveData and, when
 * one is given, to the ConfigCallback. A non-empty result is also saved through ConfigBizSpHelper
 * and copied into the caller's map, so that map serves as shared output.
 */
package com.platform.usercenter.account.configcenter.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import retrofit2.Callback;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.account.configcenter.util.ConfigConvertHelper;
import com.platform.usercenter.account.configcenter.util.ConfigJsonUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class AppConfigViewModel
{
    /**
     * Chooses one of four outcomes. A null, unsuccessful or bodiless response gives the error
     * "response is empty"; onFailure passes null to reach this case. A body with no data gives
     * null. A conversion that yields null or no entries gives "bizConfigMap is empty". Anything
     * else gives success with the converted map.
     */
    private void handleResponse(Response<ApplicationConfigEntity> response, MutableLiveData<ConfigCommonResponse<Map<String, String>>> mutableLiveData, Map<String, String> map, ConfigCallback<Map<String, String>> configCallback) {
        ConfigCommonResponse error;
        if (response == null || !response.isSuccessful() || response.body() == null) {
            error = ConfigCommonResponse.error("response is empty");
            Logger2.log("Ac-UcConfigCenter", "biz config response is empty");
        }
        else {
            final ApplicationConfigEntity applicationConfigEntity = (ApplicationConfigEntity)response.body();
            if (applicationConfigEntity.getData() != null) {
                final String json = ConfigJsonUtils.toJson(applicationConfigEntity.getData());
                final StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(json);
                Logger2.log("APP_SYSTEM_CONFIG:", sb.toString());
                final Map<String, String> convertJSON2Map = ConfigConvertHelper.convertJSON2Map(json);
                if (convertJSON2Map != null && !convertJSON2Map.isEmpty()) {
                    // Marks the map as coming from the network, so the marker is both saved and
                    // handed to callers along with the server entries.
                    convertJSON2Map.put("networkData", "true");
                    this.save2Sp(convertJSON2Map);
                    error = ConfigCommonResponse.success(convertJSON2Map);
                    // The caller's map is replaced only on success and keeps its old contents on
                    // every error path.
                    map.clear();
                    map.putAll(convertJSON2Map);
                }
                else {
                    error = ConfigCommonResponse.error("bizConfigMap is empty");
                }
            }
            else {
                error = null;
            }
        }
        // postValue may be called from any thread, and observers receive the value later;
        // configCallback, by contrast, is invoked right away in this method.
        mutableLiveData.postValue(error);
        if (configCallback != null) {
            configCallback.onResponse(error);
        }
    }
    
    private void save2Sp(Map<String, String> bizConfig) {
        ConfigBizSpHelper.setBizConfig(AppContext.context, bizConfig);
    }
    
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateAppConfig(final Map<String, String> map, final ConfigCallback<Map<String, String>> configCallback) {
        final MutableLiveData mutableLiveData = new MutableLiveData();
        final Call<ApplicationConfigEntity> appConfig = UCCommonRepository.getAppConfig();
        // In this branch only the LiveData gets the error, and configCallback is not called.
        if (appConfig == null) {
            mutableLiveData.postValue(ConfigCommonResponse.error("appConfig is null"));
        }
        else {
            appConfig.enqueue(new Callback<ApplicationConfigEntity>() {
                @Override
                public void onFailure(final Call<ApplicationConfigEntity> call, final Throwable t) {
                    AppConfigViewModel.this.handleResponse(null, mutableLiveData, map, configCallback);
                }
                
                @Override
                public void onResponse(final Call<ApplicationConfigEntity> call, final Response<ApplicationConfigEntity> response) {
                    AppConfigViewModel.this.handleResponse(response, mutableLiveData, map, configCallback);
                }
            });
        }
        return mutableLiveData;
    }
}
