/*
 * Builds a Retrofit API proxy of the requested type against the server URL taken from the HtClient
 * config.
 */
package com.platform.usercenter.account.configcenter.repository;

import com.jalrovik.api.ApiProvider;
import com.platform.usercenter.account.configcenter.repository.net.UCConfigNetworkManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;

@Keep
public abstract class BaseCommonRepository
{
    public static <T> T providerApi(final Class<T> clazz) {
        // Each call builds a new network builder and Retrofit instance, so callers should keep the
        // returned proxy.
        return ApiProvider.create(UCConfigNetworkManager.getNetworkBuilder(HtClient.get().getConfig().getServerUrl()).build().getRetrofit(), clazz, "Account", "Common");
    }
}
