package com.jalrovik.app;

import com.jalrovik.data.DeviceInfoRepository;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.ScreenRepository;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.VerifyInfoRepository;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.jalrovik.token.PreTokenManager;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountProvider_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideBiometricApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideRegisterApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideVerifyApiFactory;
import dagger.internal.DaggerGenerated;
import javax.annotation.processing.Generated;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerAccountAppComponent {
  private DaggerAccountAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AccountAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public AccountAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class AccountProviderComponentFactory implements AccountProviderComponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountProviderComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountProviderComponent create() {
      return new AccountProviderComponentImpl(componentImpl);
    }
  }

  private static final class AccountProviderComponentImpl implements AccountProviderComponent {
    private final ComponentImpl componentImpl;

    private final AccountProviderComponentImpl accountProviderComponentImpl = this;

    AccountProviderComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;


    }

    RegisterRepository registerRepository() {
      return new RegisterRepository(AccountViewModelModule_ProvideRegisterApiFactory.provideRegisterApi(), AccountViewModelModule_ProvideVerifyApiFactory.provideVerifyApi());
    }

    UrlRepository urlRepository() {
      return new UrlRepository(AccountViewModelModule_ProvideConfigApiFactory.provideConfigApi());
    }

    ScreenRepository screenRepository() {
      return new ScreenRepository(AccountProviderModule_ProvideCheckBindScreenApiFactory.provideCheckBindScreenApi());
    }

    BiometricRepository biometricRepository() {
      return new BiometricRepository(AccountViewModelModule_ProvideBiometricApiFactory.provideBiometricApi());
    }

    VerifyInfoRepository verifyInfoRepository() {
      return new VerifyInfoRepository(AccountViewModelModule_ProvideVerifyApiFactory.provideVerifyApi());
    }

    @Override
    public void inject(AccountProvider provider) {
      injectAccountProvider(provider);
    }

    private AccountProvider injectAccountProvider(AccountProvider instance) {
      AccountProvider_MembersInjector.injectLoginDataManager(instance, AccountProviderModule_ProvideLocalAccountDataSourceFactory.provideLocalAccountDataSource());
      AccountProvider_MembersInjector.injectPreTokenManager(instance, new PreTokenManager());
      AccountProvider_MembersInjector.injectTokenRepository(instance, registerRepository());
      AccountProvider_MembersInjector.injectDeviceInfoProvider(instance, new DeviceInfoRepository());
      AccountProvider_MembersInjector.injectCoreAccountProvider(instance, new AccountInitTask());
      AccountProvider_MembersInjector.injectUserInfoService(instance, urlRepository());
      AccountProvider_MembersInjector.injectAddressRepository(instance, screenRepository());
      AccountProvider_MembersInjector.injectBiometricRepository(instance, biometricRepository());
      AccountProvider_MembersInjector.injectSessionManager(instance, new SessionInitTask());
      AccountProvider_MembersInjector.injectVerifyInfoSource(instance, verifyInfoRepository());
      return instance;
    }
  }

  private static final class ComponentImpl implements AccountAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public AccountProviderComponent.Factory accountComponentFactory() {
      return new AccountProviderComponentFactory(componentImpl);
    }
  }
}
