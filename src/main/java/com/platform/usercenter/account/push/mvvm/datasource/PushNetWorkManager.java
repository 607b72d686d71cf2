/*
 * Holds a single lazily created instance through the holder-class idiom. It builds the
 * PushServiceApi Retrofit service from the configured server URL, tagged with the same "Account"
 * and "Common" labels the receivers use.
 */
package com.platform.usercenter.account.push.mvvm.datasource;

import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.components.HtClient;

class PushNetWorkManager {

    public static PushNetWorkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PushNetWorkManager INSTANCE = new PushNetWorkManager();
    }

    private PushNetWorkManager() {

    }

    public PushServiceApi providerApi() {
        // The URL is read on every call, so each call returns a service bound to the config as it
        // is at that moment.
        String serverUrl = HtClient.get().getConfig().getServerUrl();
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(serverUrl).build().getRetrofit(),
                PushServiceApi.class, "Account", "Common");
    }

}
