/*
 * Fetches the normal white list from the cloud config service and caches it as a single JSON
 * string. updateDomainScoreList subscribes to getWhiteList on the io scheduler and passes the
 * result to handleResponse. handleResponse serializes the list with Gson into configString and
 * reports the outcome to a new LiveData and the optional callback. getConfig serves the stored
 * text, or an empty string before any fetch has succeeded.
 */
package com.platform.usercenter.account.configcenter.im.string;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudConfigNormalWhiteService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigWhiteEntity;

import java.util.List;

public class NormalWhiteStringConfigIm implements IConfig<String> {
    /**
     * Holds the Gson text of the last white list that serialized; null until then.
     */
    String configString;
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * 普通白名单
     */
    public NormalWhiteStringConfigIm(CloudConfigCtrlWrapper wrapper) {
        configString = null;
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<String>> updateConfig() {
        // With no callback, the result is visible only through the returned LiveData.
        return updateDomainScoreList(null);
    }

    /**
     * 普通白名单
     */
    public MutableLiveData<ConfigCommonResponse<String>> updateDomainScoreList(ConfigCallback<String> configCallback) {
        MutableLiveData<ConfigCommonResponse<String>> mutableLiveData = new MutableLiveData<>();
        Logger2.info("Ac-UcConfigCenter", "updateDomainScoreList start");
        cloudConfigCtrl.create(CloudConfigNormalWhiteService.class).getWhiteList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(
                        dataList -> {
                            handleResponse(dataList, mutableLiveData, configCallback);
                            return null;
                        },
                        throwable -> {
                            // The error is posted only to the LiveData; a callback passed in is
                            // not invoked here, and the stored text is unchanged.
                            mutableLiveData.postValue(ConfigCommonResponse.error(throwable.getMessage()));
                            Logger2.warn("Ac-UcConfigCenter", "updateDomainScoreList throwable " + Log.getStackTraceString(throwable));
                            return null;
                        });

        return mutableLiveData;
    }

    private void handleResponse(List<CloudConfigWhiteEntity> dataList, MutableLiveData<ConfigCommonResponse<String>> mutableLiveData, ConfigCallback<String> configCallback) {
        ConfigCommonResponse<String> response = null;
        // A null list is the only error case; an empty list succeeds and serializes to [].
        if (dataList == null) {
            Logger2.warn("Ac-UcConfigCenter", "updateWhiteList dataList is null");
            response = ConfigCommonResponse.error("updateWhiteList dataList is null");
        } else {
            try {
                // The field changes only after toJson succeeds, so a failed serialization keeps
                // the previous list.
                configString = new Gson().toJson(dataList);
                response = ConfigCommonResponse.success(configString);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                response = ConfigCommonResponse.error(e.getMessage());
            }
        }
        mutableLiveData.postValue(response);
        if (null != configCallback) {
            configCallback.onResponse(response);
        }
    }

    /**
     * 普通白名单
     */
    @Override
    public String getConfig() {
        // An empty string stands for "not yet fetched", so callers need no null check.
        return configString == null ? "" : configString;
    }

    @Override
    public void updateConfig(ConfigCallback<String> configCallback) {
        updateDomainScoreList(configCallback);
    }
}
