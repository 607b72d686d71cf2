/*
 * Builds Retrofit service proxies for repository subclasses. providerApi takes the server URL from
 * HtClient's config and builds a network client through UCNetworkManager with SdkHeaderInterceptor
 * added. It then passes that client's Retrofit, with the tags "Account" and "Common", to
 * ServiceCreator.
 */
package com.platform.usercenter.account.config.repository;

import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.account.interceptor.SdkHeaderInterceptor;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;

@Keep
public abstract class BaseCommonRepository {

    /**
     * 获取网络service接口
     * @param callbackClazz 需要获取service的接口类名
     * @param <T>          返回service类的泛型
     * @return             返回相应的接口service
     */
    public static <T> T providerApi(Class<T> callbackClazz) {
        // Each call builds a new client from the server URL configured at that moment, so
        // HtClient's config must be set before the first call.
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                HtClient.get().getConfig().getServerUrl())
                .addInterceptor(new SdkHeaderInterceptor()).build().getRetrofit(), callbackClazz, "Account", "Common");
    }

}
