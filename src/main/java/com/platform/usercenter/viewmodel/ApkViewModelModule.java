package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.LogoutRepository;
import com.platform.usercenter.api.LogoutApi;
import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;

import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The apk screens' view models, made by {@link ApkViewModelFactory}.
 */
@Module(includes = StorageRepositoryModule.class)
public final class ApkViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ApkViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ApkViewModel.class)
    static ViewModel provideApkViewModel() {
        return new ApkViewModel();
    }

    @Provides
    @IntoMap
    @ViewModelKey(FindPhoneViewModel.class)
    static ViewModel provideFindPhoneViewModel() {
        return new FindPhoneViewModel();
    }

    @Provides
    @IntoMap
    @ViewModelKey(LogoutViewModel.class)
    static ViewModel provideLogoutViewModel(LogoutRepository repository) {
        return new LogoutViewModel(repository);
    }

    /** The logout service on the configured account server. */
    @Provides
    static LogoutApi provideLogoutApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                LogoutApi.class, "Account", "Logout");
    }
}
