package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.network.NetworkClient;

import java.util.Map;

/**
 * @Description 公用功能接口
 *
 */
public interface IPublicServiceProvider extends IProvider {

    /**
     * 获取网络请求客户端
     *
     * @return {@link NetworkClient.Builder}
     */
    NetworkClient.Builder getNetworkBuilder(String mServer);
    /**
     * 获取网络请求客户端
     *
     * @return {@link NetworkClient.Builder}
     */
    NetworkClient.Builder getNetworkBuilder(String mServer,boolean isRequestBizSign);
    /**
     * 当前是否有网络
     *
     * @return {@link Boolean}
     */
    boolean isNetworkAvailable();

    /**
     * App-Biz Header
     *
     * @return {@link Map}
     */
    Map<String, String> getApkBizHeaderMap();


    /**
     * 获取Apk 当前是否在前台
     */
    boolean isForeground();

    /**
     * 获取 CloudConfig
     */
    String getCloudConfig(String key);
}
