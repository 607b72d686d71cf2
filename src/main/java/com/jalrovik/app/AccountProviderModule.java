package com.jalrovik.app;

import com.jalrovik.data.LocalAccountDataSource;
import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.api.CheckBindScreenApi;

import dagger.Module;
import dagger.Provides;

@Module
public final class AccountProviderModule {

    private AccountProviderModule() {
    }

    @Provides
    static LocalAccountDataSource provideLocalAccountDataSource() {
        return new LocalAccountDataSource(StorageRepositoryModule.get(AppContext.context));
    }

    @Provides
    static CheckBindScreenApi provideCheckBindScreenApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                CheckBindScreenApi.class, "Account", "Login");
    }
}
