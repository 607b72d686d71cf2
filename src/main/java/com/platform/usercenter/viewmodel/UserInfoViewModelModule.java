package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.net.ServiceCreator;
import com.jalrovik.repository.SecurityRepository;
import com.jalrovik.repository.ServiceParseProvider;
import com.jalrovik.repository.UserRepository;
import com.jalrovik.repository.VerifyRepository;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.UserInfoOmojiApi;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

/**
 * The user-info screens' view models, made by {@link UserInfoViewModelFactory}.
 */
@Module(includes = StorageRepositoryModule.class)
public abstract class UserInfoViewModelModule {

    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new UserInfoViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(SettingUserInfoViewModel.class)
    static ViewModel provideSettingUserInfoViewModel(UserRepository repository, VerifyRepository verifyRepository,
            RequestHelper requestHelper) {
        return new SettingUserInfoViewModel(repository, verifyRepository, requestHelper);
    }

    /** The account provider is looked up per view model; it is null while no provider is registered. */
    @Provides
    @IntoMap
    @ViewModelKey(SettingGuildViewModel.class)
    static ViewModel provideSettingGuildViewModel(UserRepository userRepository, SecurityRepository securityRepository,
            ServiceParseProvider serviceParseProvider, RequestHelper requestHelper) {
        return new SettingGuildViewModel(ARouter.getInstance().navigation(IAccountProvider.class),
                userRepository, securityRepository, serviceParseProvider, requestHelper);
    }

    /** The user guide service on the configured account server. */
    @Provides
    static UserGuideApi provideUserGuideApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                UserGuideApi.class, "Account", "Info");
    }

    /** The omoji service on the configured account server. */
    @Provides
    static UserInfoOmojiApi provideUserInfoOmojiApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                UserInfoOmojiApi.class, "Account", "Info");
    }

    /** The user info settings service on the configured account server. */
    @Provides
    static SettingUserInfoApi provideSettingUserInfoApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                SettingUserInfoApi.class, "Account", "Info");
    }

    /** The security center service on the configured account server. */
    @Provides
    static SecurityCenterApi provideSecurityCenterApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                SecurityCenterApi.class, "Account", "Info");
    }

    /** The account provider is looked up per view model; it is null while no provider is registered. */
    @Provides
    @IntoMap
    @ViewModelKey(AdapterViewModel.class)
    static ViewModel provideAdapterViewModel() {
        return new AdapterViewModel(ARouter.getInstance().navigation(IAccountProvider.class));
    }
}
