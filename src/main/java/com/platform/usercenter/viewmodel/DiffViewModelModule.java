package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.RefreshTokenRepository;
import com.platform.usercenter.api.RefreshTokenApi;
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
 * The diff-account screens' view models, made by {@link DiffViewModelFactory}.
 */
@Module(includes = StorageRepositoryModule.class)
public final class DiffViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new DiffViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(DiffViewModel.class)
    static ViewModel provideDiffViewModel() {
        return new DiffViewModel();
    }

    @Provides
    @IntoMap
    @ViewModelKey(RefreshTokenViewModel.class)
    static ViewModel provideRefreshTokenViewModel(RefreshTokenRepository repository) {
        return new RefreshTokenViewModel(repository);
    }

    /** The token refresh service on the configured account server. */
    @Provides
    static RefreshTokenApi provideRefreshTokenApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                RefreshTokenApi.class, "Account", "Refresh");
    }
}
