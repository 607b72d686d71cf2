package com.platform.usercenter.account.configcenter.core;

import androidx.lifecycle.LiveData;

/**
 * Description : IConfig
 */
public interface IConfig<T> {

    /**
     * Desc: get local config info
     *
     * @return T
     */
    T getConfig();

    /**
     * Async refresh whose result is posted through the returned LiveData.
     */
    LiveData<ConfigCommonResponse<T>> updateConfig();

    /**
     * Callback form of the refresh for callers without a lifecycle owner.
     */
    void updateConfig(ConfigCallback<T> responseCallback);

}
