package com.platform.account.net.netrequest;

import com.platform.account.net.netrequest.provider.CloudRetrofitProvider;

/**
 * 【描述】 网络服务接口的创建入口
 **/
public final class CloudServiceMgr {

    private CloudServiceMgr() {
    }

    /**
     * 以指定的 baseUrl 创建服务接口（不走默认域名配置）
     *
     * @param specialBaseUrl 服务的 baseUrl
     * @param service        Retrofit 服务接口
     */
    public static <T> T getSpecialService(String specialBaseUrl, Class<T> service) {
        return CloudRetrofitProvider.getInstance().getSpecialRetrofit(specialBaseUrl).create(service);
    }
}
