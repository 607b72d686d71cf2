package com.platform.usercenter.account.configcenter.core;

/**
 * Description : config callback
 */
public interface ConfigCallback<T> {

    /**
     * Desc: response
     */
    void onResponse(ConfigCommonResponse<T> response);
}
