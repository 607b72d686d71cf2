package com.jalrovik.injection;

import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.FamilyShareApi;

import dagger.Module;
import dagger.Provides;

@Module
public final class FamilyShareAppModule {

    /** The family-share service on the configured account server. */
    @Provides
    static FamilyShareApi provideFamilyShareApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                FamilyShareApi.class, "Account", "FamilyShare");
    }
}
