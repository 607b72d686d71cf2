package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.network.NetworkClient;

import java.util.Map;

/**
 * Desc 账户中心服务能力接口
 */
public interface IPublicServiceProvider extends IProvider {

    /**
     * 网络请求能力
     *
     * @param serviceHost 服务域名
     * @return 用于网络请求的配置类
     */
    NetworkClient.Builder getNetworkBuilder(String serviceHost);

    /**
     * 网络请求能力附加参数
     *
     * @param serviceHost 服务域名
     * @return 用于网络请求的配置类
     */
    NetworkClient.Builder getNetworkBuilder(String serviceHost, boolean enableSSL);

    /**
     * 网络请求附加报头
     *
     * @return 用于网络请求的静态报头
     */
    Map<String, String> getApkBizHeaderMap();

    /**
     * 应用是否在前台
     *
     * @return true: 前台
     */
    boolean isForeground();

    /**
     * 获取远端配置
     *
     * @param value 远端配置键
     * @return 远端配置值
     */
    String getCloudConfig(String value);
}
