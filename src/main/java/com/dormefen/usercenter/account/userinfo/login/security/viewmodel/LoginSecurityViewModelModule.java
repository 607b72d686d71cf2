package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import com.jalrovik.net.ServiceCreator;
import com.jalrovik.repository.OnlineDeviceRepository;
import com.jalrovik.security.LoginSecurityRepository;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The login-security view model, made by {@link LoginSecurityViewModelFactory}.
 */
@Module
public final class LoginSecurityViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new LoginSecurityViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(LoginSecurityViewModel.class)
    static ViewModel provideLoginSecurityViewModel(LoginSecurityRepository repository) {
        return new LoginSecurityViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ManageLoginInfoModel.class)
    static ViewModel provideManageLoginInfoModel(LoginSecurityRepository repository) {
        return new ManageLoginInfoModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(OnlineDeviceViewModel.class)
    static ViewModel provideOnlineDeviceViewModel(OnlineDeviceRepository repository) {
        return new OnlineDeviceViewModel(repository);
    }

    /** The login-security service on the configured account server. */
    @Provides
    static LoginSecurityApi provideLoginSecurityApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                LoginSecurityApi.class, "Account", "Security");
    }
}
