/*
 * Fetches the domain score list from the cloud config service and keeps it as one JSON string.
 * updateDomainScoreList subscribes on the io scheduler and passes the list to handleResponse.
 * handleResponse serializes the list with Gson, stores the text in configString and reports the
 * outcome through a new LiveData and the optional callback. getConfig only reads configString, so
 * it returns an empty string until the first successful fetch.
 */
package com.platform.usercenter.account.configcenter.im.string;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudConfigDomainService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigDomainScoreEntity;

import java.util.List;

/**
 * 域名评分
 *
 */
public class DomainScoreStringConfigIm implements IConfig<String> {
    /**
     * Null until a fetch serializes a list; written on the io thread by handleResponse and read by
     * getConfig.
     */
    String configString;
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * 域名评分相关配置
     */
    public DomainScoreStringConfigIm(CloudConfigCtrlWrapper wrapper) {
        configString = null;
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<String>> updateConfig() {
        return updateDomainScoreList(null);
    }

    /**
     * 更新域名评分相关配置
     */
    public MutableLiveData<ConfigCommonResponse<String>> updateDomainScoreList(ConfigCallback<String> configCallback) {
        MutableLiveData<ConfigCommonResponse<String>> mutableLiveData = new MutableLiveData<>();
        Logger2.info("Ac-UcConfigCenter", "updateDomainScoreList start");
        cloudConfigCtrl.create(CloudConfigDomainService.class).getDomainScoreList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(
                        dataList -> {
                            handleResponse(dataList, mutableLiveData, configCallback);
                            return null;
                        },
                        throwable -> {
                            // Failures go only to the LiveData: the callback is not called on this
                            // path, and configString keeps its previous value.
                            mutableLiveData.postValue(ConfigCommonResponse.error(throwable.getMessage()));
                            Logger2.warn("Ac-UcConfigCenter", "updateDomainScoreList throwable " + Log.getStackTraceString(throwable));
                            return null;
                        });

        return mutableLiveData;
    }

    private void handleResponse(List<CloudConfigDomainScoreEntity> dataList, MutableLiveData<ConfigCommonResponse<String>> mutableLiveData, ConfigCallback<String> configCallback) {
        ConfigCommonResponse<String> response = null;
        // Only null is an error; an empty list still succeeds and is stored as the JSON text [].
        if (dataList == null) {
            Logger2.warn("Ac-UcConfigCenter", "updateDomainScoreList dataList is null");
            response = ConfigCommonResponse.error("updateDomainScoreList dataList is null");
        } else {
            try {
                // configString is assigned only after toJson returns, so an exception leaves the
                // last good value in place.
                configString = new Gson().toJson(dataList);
                response = ConfigCommonResponse.success(configString);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                response = ConfigCommonResponse.error(e.getMessage());
            }
        }
        // postValue is used because this runs on the io thread, not the main thread.
        mutableLiveData.postValue(response);
        if (null != configCallback) {
            configCallback.onResponse(response);
        }
    }

    /**
     * 获取域名评分相关配置
     */
    @Override
    public String getConfig() {
        // Maps the unset state to an empty string, so callers never receive null.
        return configString == null ? "" : configString;
    }


    @Override
    public void updateConfig(ConfigCallback<String> configCallback) {
        updateDomainScoreList(configCallback);
    }
}
