package com.platform.account.configcenter.interfaces;

import com.platform.account.configcenter.api.bean.ConfigCommonResponse;

/**
 * 基类，提供更新，增删回调的方法以及T类型的结果
 */
public interface IConfig<T> {

    /**
     * 更新Acnet数据
     */
    ConfigCommonResponse<T> updateConfig();

    /**
     * 注册回调函数
     */
    void addCallback(ConfigCallback callback);

    /**
     * 将回调函数移除
     */
    void removeCallback(ConfigCallback callback);




}
