/*
 * Declares the provider contract for cloud configuration: initialisation with a Context, and
 * separate refreshes of the config, the key-value config and the domain score list.
 */
package com.platform.usercenter.common.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface ICloudConfigProvider extends IProvider {
    /**
     * 云控初始化
     */
    void initCloudConfig(Context context);

    void updateConfig();

    void updateKeyValueConfig();

    void updateDomainScoreList();
}
