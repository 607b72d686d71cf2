package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.net.ServiceCreator;
import com.jalrovik.repository.OtpTypeRepository;
import com.jalrovik.repository.SessionRepository;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The third-party login screens' view models, made by {@link AccountViewModelFactory}.
 */
@Module
public final class ThirdViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new AccountViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(SessionViewModel.class)
    static ViewModel provideSessionViewModel(SessionRepository repository) {
        return new SessionViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(GetOtpTypeViewModel.class)
    static ViewModel provideGetOtpTypeViewModel(OtpTypeRepository repository, RequestHelper helper) {
        return new GetOtpTypeViewModel(repository, helper);
    }

    /** The configuration service on the configured account server. */
    @Provides
    static ConfigApi provideConfigApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                ConfigApi.class, "Account", "Login");
    }
}
