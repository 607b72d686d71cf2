package com.jalrovik.core;

import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.CloudServiceApi;

import dagger.Module;
import dagger.Provides;

/**
 * The services of {@link DependencyComponent}.
 */
@Module
public final class DependencyModule {

    private DependencyModule() {
    }

    /** The cloud service on the configured account server. */
    @Provides
    static CloudServiceApi provideCloudServiceApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                CloudServiceApi.class, "Account", "Cloud");
    }
}
