package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.net.ServiceCreator;
import com.jalrovik.repository.AccountRepository;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.repository.ConfigRepository;
import com.jalrovik.repository.ConfigStore;
import com.jalrovik.repository.ComponentConfigRepository;
import com.jalrovik.repository.ThirdRepository;
import com.platform.usercenter.api.BiometricApi;
import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.utils.AccountConstUtil;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.SessionRepository;
import com.jalrovik.repository.SimRepository;
import com.jalrovik.repository.TrafficRepository;
import com.jalrovik.repository.UpgradeRepository;
import com.jalrovik.repository.UrlRepository;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;
import com.jalrovik.repository.LoginRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.provider.IUpwardProvider;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The login view models, made by {@link AccountViewModelFactory}.
 */
@Module
public final class AccountViewModelModule {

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
    @ViewModelKey(GetUrlViewModel.class)
    static ViewModel provideGetUrlViewModel(UrlRepository repository) {
        return new GetUrlViewModel(repository);
    }

    /** The configuration service on the configured account server. */
    @Provides
    static ConfigApi provideConfigApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                ConfigApi.class, "Account", "Login");
    }

    @Provides
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    static ViewModel provideLoginViewModel(LoginRepository repository, RequestHelper helper) {
        return new LoginViewModel(repository, helper);
    }

    @Provides
    @IntoMap
    @ViewModelKey(QRCodeSessionViewModel.class)
    static ViewModel provideQRCodeSessionViewModel() {
        return new QRCodeSessionViewModel();
    }

    /** The login service on the configured account server. */
    @Provides
    static LoginApi provideLoginApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                LoginApi.class, "Account", "Login");
    }

    /** The verification service on the configured account server. */
    @Provides
    static VerifyApi provideVerifyApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                VerifyApi.class, "Account", "Login");
    }

    @Provides
    @IntoMap
    @ViewModelKey(RegisterViewModel.class)
    static ViewModel provideRegisterViewModel(RegisterRepository repository, IUpwardProvider upwardProvider,
            ResourceHelper networkHelper) {
        return new RegisterViewModel(repository, upwardProvider, networkHelper);
    }

    @Provides
    @IntoMap
    @ViewModelKey(OneKeyViewModel.class)
    static ViewModel provideOneKeyViewModel(IUpwardProvider upwardProvider, TrafficRepository trafficRepository,
            SimRepository simRepository, ResourceHelper resourceHelper) {
        return new OneKeyViewModel(upwardProvider, trafficRepository, simRepository, resourceHelper);
    }

    /** The upward-login provider registered under /upward/provider. */
    @Provides
    static IUpwardProvider provideUpwardProvider() {
        return ARouter.getInstance().navigation(IUpwardProvider.class);
    }

    /** The registration service on the configured account server. */
    @Provides
    static RegisterApi provideRegisterApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                RegisterApi.class, "Account", "Register");
    }

    @Provides
    @IntoMap
    @ViewModelKey(BiometricViewModel.class)
    static ViewModel provideBiometricViewModel(BiometricRepository repository, RequestHelper helper) {
        return new BiometricViewModel(repository, helper);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ThirdAccountViewModel.class)
    static ViewModel provideThirdAccountViewModel(ThirdRepository repository, RequestHelper helper) {
        return new ThirdAccountViewModel(repository, helper);
    }

    /** The login screens' third-party configuration: not the register flow, with the EU check. */
    @Provides
    @IntoMap
    @ViewModelKey(ComponentConfigViewModel.class)
    static ViewModel provideComponentConfigViewModel(ComponentConfigRepository repository, RequestHelper helper) {
        return new ComponentConfigViewModel(repository, helper, false, false, AccountConstUtil.isOpen());
    }

    /** The biometric service on the configured account server. */
    @Provides
    static BiometricApi provideBiometricApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                BiometricApi.class, "Account", "Login");
    }

    /** The third-party account service on the configured account server. */
    @Provides
    static ThirdAccountApi provideThirdAccountApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                ThirdAccountApi.class, "Account", "Login");
    }

    @Provides
    @IntoMap
    @ViewModelKey(UpgradeViewModel.class)
    static ViewModel provideUpgradeViewModel(UpgradeRepository repository) {
        return new UpgradeViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(VerifyViewModel.class)
    static ViewModel provideVerifyViewModel(RegisterRepository repository, AccountRepository accountRepository,
            RequestHelper helper) {
        return new VerifyViewModel(repository, accountRepository, helper);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ConfigViewModel.class)
    static ViewModel provideConfigViewModel(ConfigRepository repository, ConfigStore configStore, RequestHelper helper) {
        return new ConfigViewModel(repository, configStore, helper);
    }

    /** The account-upgrade service on the configured account server. */
    @Provides
    static UpgradeApi provideUpgradeApi() {
        return ServiceCreator.create(UCNetworkManager.getNetworkBuilder(
                AccountUrlManager.getServerUrl()).build().getRetrofit(),
                UpgradeApi.class, "Account", "Login");
    }
}
