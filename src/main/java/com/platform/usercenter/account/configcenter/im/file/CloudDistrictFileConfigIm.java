package com.platform.usercenter.account.configcenter.im.file;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.account.configcenter.api.CloudDistrictFileService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;

import java.io.File;

public class CloudDistrictFileConfigIm implements IConfig<File> {
    /**
     * The last district file delivered by the cloud config; null until the first successful fetch.
     */
    File configFile;
    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * 行政区划文件
     */
    public CloudDistrictFileConfigIm(CloudConfigCtrlWrapper wrapper) {
        configFile = null;
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<File>> updateConfig() {
        return updateDistrictFile(null);
    }

    public MutableLiveData<ConfigCommonResponse<File>> updateDistrictFile(ConfigCallback<File> configCallback) {
        MutableLiveData<ConfigCommonResponse<File>> mutableLiveData = new MutableLiveData<>();
        Logger2.info("Ac-UcConfigCenter", "updateDistrictFile start");
        cloudConfigCtrl.create(CloudDistrictFileService.class).getFile()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(
                        file -> {
                            handleResponse(file, mutableLiveData, configCallback);
                            return null;
                        },
                        throwable -> {
                            mutableLiveData.postValue(ConfigCommonResponse.error(throwable.getMessage()));
                            Logger2.warn("Ac-UcConfigCenter", "updateDistrictFile throwable " + throwable.getMessage());
                            return null;
                        });
        return mutableLiveData;
    }

    private void handleResponse(File file, MutableLiveData<ConfigCommonResponse<File>> mutableLiveData, ConfigCallback<File> configCallback) {
        ConfigCommonResponse<File> response;
        if (file == null || !file.exists()) {
            Logger2.warn("Ac-UcConfigCenter", "updateDistrictFile file is null");
            response = ConfigCommonResponse.error("updateDistrictFile file is null");
        } else {
            configFile = file;
            response = ConfigCommonResponse.success(file);
        }
        mutableLiveData.postValue(response);
        if (null != configCallback) {
            configCallback.onResponse(response);
        }
    }

    @Override
    public File getConfig() {
        return configFile;
    }

    @Override
    public void updateConfig(ConfigCallback<File> configCallback) {
        updateDistrictFile(configCallback);
    }
}
