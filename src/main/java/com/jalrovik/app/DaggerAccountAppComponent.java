package com.jalrovik.app;

import androidx.lifecycle.ViewModel;
import com.jalrovik.data.DeviceInfoRepository;
import com.jalrovik.inject.AccountUiComponent;
import com.jalrovik.inject.HalfLoginUiModule_AccountLoginActivity;
import com.jalrovik.inject.HalfLoginUiModule_UserCenterMulChooseLoginActivity;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.inject.UiInjector;
import com.jalrovik.repository.AccountRepository_Factory;
import com.jalrovik.repository.BiometricRepository;
import com.jalrovik.repository.BiometricRepository_Factory;
import com.jalrovik.repository.ComponentConfigRepository;
import com.jalrovik.repository.ComponentConfigRepository_Factory;
import com.jalrovik.repository.ConfigRepository;
import com.jalrovik.repository.ConfigRepository_Factory;
import com.jalrovik.repository.ConfigStore;
import com.jalrovik.repository.ConfigStore_Factory;
import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.LoginRepository_Factory;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.RegisterRepository_Factory;
import com.jalrovik.repository.ScreenRepository;
import com.jalrovik.repository.SessionRepository_Factory;
import com.jalrovik.repository.SimRepository_Factory;
import com.jalrovik.repository.ThirdRepository;
import com.jalrovik.repository.ThirdRepository_Factory;
import com.jalrovik.repository.TrafficRepository;
import com.jalrovik.repository.TrafficRepository_Factory;
import com.jalrovik.repository.UpgradeRepository;
import com.jalrovik.repository.UpgradeRepository_Factory;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.UrlRepository_Factory;
import com.jalrovik.repository.VerifyInfoRepository;
import com.jalrovik.startup.AccountInitTask;
import com.jalrovik.startup.SessionInitTask;
import com.jalrovik.token.PreTokenManager;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper_Factory;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountProvider_MembersInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountLoginActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideBiometricApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideBiometricViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideComponentConfigViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideGetUrlViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideLoginApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideLoginViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideOneKeyViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideQRCodeSessionViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideRegisterApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideRegisterViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideSessionViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideThirdAccountApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideThirdAccountViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpgradeApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpgradeViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideUpwardProviderFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideVerifyApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideVerifyViewModelFactory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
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

  private static final class AccountUiComponentFactory implements AccountUiComponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountUiComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiComponent create() {
      return new AccountUiComponentImpl(componentImpl);
    }
  }

  private static final class UserCenterMulChooseLoginActivitySubcomponentFactory implements HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final AccountUiComponentImpl accountUiComponentImpl;

    private UserCenterMulChooseLoginActivitySubcomponentFactory(ComponentImpl componentImpl,
        AccountUiComponentImpl accountUiComponentImpl) {
      this.componentImpl = componentImpl;
      this.accountUiComponentImpl = accountUiComponentImpl;
    }

    @Override
    public HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent create(
        UserCenterMulChooseLoginActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserCenterMulChooseLoginActivitySubcomponentImpl(componentImpl, accountUiComponentImpl, arg0);
    }
  }

  private static final class AccountLoginActivitySubcomponentFactory implements HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final AccountUiComponentImpl accountUiComponentImpl;

    private AccountLoginActivitySubcomponentFactory(ComponentImpl componentImpl,
        AccountUiComponentImpl accountUiComponentImpl) {
      this.componentImpl = componentImpl;
      this.accountUiComponentImpl = accountUiComponentImpl;
    }

    @Override
    public HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent create(
        AccountLoginActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountLoginActivitySubcomponentImpl(componentImpl, accountUiComponentImpl, arg0);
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

  private static final class UserCenterMulChooseLoginActivitySubcomponentImpl implements HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountUiComponentImpl accountUiComponentImpl;

    private final UserCenterMulChooseLoginActivitySubcomponentImpl userCenterMulChooseLoginActivitySubcomponentImpl = this;

    UserCenterMulChooseLoginActivitySubcomponentImpl(ComponentImpl componentImpl,
        AccountUiComponentImpl accountUiComponentImpl, UserCenterMulChooseLoginActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.accountUiComponentImpl = accountUiComponentImpl;


    }

    @Override
    public void inject(UserCenterMulChooseLoginActivity arg0) {
      injectUserCenterMulChooseLoginActivity(arg0);
    }

    private UserCenterMulChooseLoginActivity injectUserCenterMulChooseLoginActivity(
        UserCenterMulChooseLoginActivity instance) {
      UserCenterMulChooseLoginActivity_MembersInjector.injectViewModelFactory(instance, accountUiComponentImpl.viewModelProviderFactory());
      UserCenterMulChooseLoginActivity_MembersInjector.injectSessionStarter(instance, new SessionInitTask());
      UserCenterMulChooseLoginActivity_MembersInjector.injectAccountStarter(instance, new AccountInitTask());
      UserCenterMulChooseLoginActivity_MembersInjector.injectRouter(instance, RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
      UserCenterMulChooseLoginActivity_MembersInjector.injectDiffProvider(instance, accountUiComponentImpl.iDiffProvider());
      UserCenterMulChooseLoginActivity_MembersInjector.injectAccountProvider(instance, accountUiComponentImpl.iAccountProvider());
      return instance;
    }
  }

  private static final class AccountLoginActivitySubcomponentImpl implements HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountUiComponentImpl accountUiComponentImpl;

    private final AccountLoginActivitySubcomponentImpl accountLoginActivitySubcomponentImpl = this;

    AccountLoginActivitySubcomponentImpl(ComponentImpl componentImpl,
        AccountUiComponentImpl accountUiComponentImpl, AccountLoginActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.accountUiComponentImpl = accountUiComponentImpl;


    }

    @Override
    public void inject(AccountLoginActivity arg0) {
      injectAccountLoginActivity(arg0);
    }

    private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
      AccountLoginActivity_MembersInjector.injectViewModelFactory(instance, accountUiComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountUiComponentImpl implements AccountUiComponent {
    private final ComponentImpl componentImpl;

    private final AccountUiComponentImpl accountUiComponentImpl = this;

    Provider<HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent.Factory> userCenterMulChooseLoginActivitySubcomponentFactoryProvider;

    Provider<HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    Provider<ViewModel> provideSessionViewModelProvider;

    Provider<UrlRepository> urlRepositoryProvider;

    Provider<ViewModel> provideGetUrlViewModelProvider;

    Provider<LoginRepository> loginRepositoryProvider;

    Provider<ViewModel> provideLoginViewModelProvider;

    Provider<RegisterRepository> registerRepositoryProvider;

    Provider<ViewModel> provideRegisterViewModelProvider;

    Provider<ConfigStore> configStoreProvider;

    Provider<TrafficRepository> trafficRepositoryProvider;

    Provider<ViewModel> provideOneKeyViewModelProvider;

    Provider<BiometricRepository> biometricRepositoryProvider;

    Provider<ViewModel> provideBiometricViewModelProvider;

    Provider<ThirdRepository> thirdRepositoryProvider;

    Provider<ViewModel> provideThirdAccountViewModelProvider;

    Provider<ComponentConfigRepository> componentConfigRepositoryProvider;

    Provider<ViewModel> provideComponentConfigViewModelProvider;

    Provider<UpgradeRepository> upgradeRepositoryProvider;

    Provider<ViewModel> provideUpgradeViewModelProvider;

    Provider<ViewModel> provideVerifyViewModelProvider;

    Provider<ConfigRepository> configRepositoryProvider;

    Provider<ViewModel> provideConfigViewModelProvider;

    AccountUiComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(2);
      mapBuilder.put(UserCenterMulChooseLoginActivity.class, ((Provider) (userCenterMulChooseLoginActivitySubcomponentFactoryProvider)));
      mapBuilder.put(AccountLoginActivity.class, ((Provider) (accountLoginActivitySubcomponentFactoryProvider)));
      return mapBuilder.build();
    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder();
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    Map mapOfClassOfViewModelAndProviderOfViewModelBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(12);
      mapBuilder.put(SessionViewModel.class, provideSessionViewModelProvider);
      mapBuilder.put(GetUrlViewModel.class, provideGetUrlViewModelProvider);
      mapBuilder.put(LoginViewModel.class, provideLoginViewModelProvider);
      mapBuilder.put(QRCodeSessionViewModel.class, AccountViewModelModule_ProvideQRCodeSessionViewModelFactory.create());
      mapBuilder.put(RegisterViewModel.class, provideRegisterViewModelProvider);
      mapBuilder.put(OneKeyViewModel.class, provideOneKeyViewModelProvider);
      mapBuilder.put(BiometricViewModel.class, provideBiometricViewModelProvider);
      mapBuilder.put(ThirdAccountViewModel.class, provideThirdAccountViewModelProvider);
      mapBuilder.put(ComponentConfigViewModel.class, provideComponentConfigViewModelProvider);
      mapBuilder.put(UpgradeViewModel.class, provideUpgradeViewModelProvider);
      mapBuilder.put(VerifyViewModel.class, provideVerifyViewModelProvider);
      mapBuilder.put(ConfigViewModel.class, provideConfigViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return AccountViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    IDiffProvider iDiffProvider() {
      return RouterProvidersModule_ProvideDiffProviderFactory.provideDiffProvider(RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
    }

    IAccountProvider iAccountProvider() {
      return RouterProvidersModule_ProvideAccountProviderFactory.provideAccountProvider(RouterProvidersModule_ProvideRouterServiceFactory.provideRouterService());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.userCenterMulChooseLoginActivitySubcomponentFactoryProvider = new Provider<HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent.Factory>() {
        @Override
        public HalfLoginUiModule_UserCenterMulChooseLoginActivity.UserCenterMulChooseLoginActivitySubcomponent.Factory get(
            ) {
          return new UserCenterMulChooseLoginActivitySubcomponentFactory(componentImpl, accountUiComponentImpl);
        }
      };
      this.accountLoginActivitySubcomponentFactoryProvider = new Provider<HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent.Factory>() {
        @Override
        public HalfLoginUiModule_AccountLoginActivity.AccountLoginActivitySubcomponent.Factory get(
            ) {
          return new AccountLoginActivitySubcomponentFactory(componentImpl, accountUiComponentImpl);
        }
      };
      this.provideSessionViewModelProvider = AccountViewModelModule_ProvideSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.urlRepositoryProvider = UrlRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideGetUrlViewModelProvider = AccountViewModelModule_ProvideGetUrlViewModelFactory.create(urlRepositoryProvider);
      this.loginRepositoryProvider = LoginRepository_Factory.create(AccountViewModelModule_ProvideLoginApiFactory.create(), AccountViewModelModule_ProvideVerifyApiFactory.create());
      this.provideLoginViewModelProvider = AccountViewModelModule_ProvideLoginViewModelFactory.create(loginRepositoryProvider, RequestHelper_Factory.create());
      this.registerRepositoryProvider = RegisterRepository_Factory.create(AccountViewModelModule_ProvideRegisterApiFactory.create(), AccountViewModelModule_ProvideVerifyApiFactory.create());
      this.provideRegisterViewModelProvider = AccountViewModelModule_ProvideRegisterViewModelFactory.create(registerRepositoryProvider, AccountViewModelModule_ProvideUpwardProviderFactory.create(), ResourceHelper_Factory.create());
      this.configStoreProvider = DoubleCheck.provider(ConfigStore_Factory.create());
      this.trafficRepositoryProvider = TrafficRepository_Factory.create(configStoreProvider);
      this.provideOneKeyViewModelProvider = AccountViewModelModule_ProvideOneKeyViewModelFactory.create(AccountViewModelModule_ProvideUpwardProviderFactory.create(), trafficRepositoryProvider, SimRepository_Factory.create(), ResourceHelper_Factory.create());
      this.biometricRepositoryProvider = BiometricRepository_Factory.create(AccountViewModelModule_ProvideBiometricApiFactory.create());
      this.provideBiometricViewModelProvider = AccountViewModelModule_ProvideBiometricViewModelFactory.create(biometricRepositoryProvider, RequestHelper_Factory.create());
      this.thirdRepositoryProvider = ThirdRepository_Factory.create(AccountViewModelModule_ProvideThirdAccountApiFactory.create());
      this.provideThirdAccountViewModelProvider = AccountViewModelModule_ProvideThirdAccountViewModelFactory.create(thirdRepositoryProvider, RequestHelper_Factory.create());
      this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideComponentConfigViewModelProvider = AccountViewModelModule_ProvideComponentConfigViewModelFactory.create(componentConfigRepositoryProvider, RequestHelper_Factory.create());
      this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(AccountViewModelModule_ProvideUpgradeApiFactory.create());
      this.provideUpgradeViewModelProvider = AccountViewModelModule_ProvideUpgradeViewModelFactory.create(upgradeRepositoryProvider);
      this.provideVerifyViewModelProvider = AccountViewModelModule_ProvideVerifyViewModelFactory.create(registerRepositoryProvider, AccountRepository_Factory.create(), RequestHelper_Factory.create());
      this.configRepositoryProvider = ConfigRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideConfigViewModelProvider = AccountViewModelModule_ProvideConfigViewModelFactory.create(configRepositoryProvider, configStoreProvider, RequestHelper_Factory.create());
    }

    @Override
    public void inject(UiInjector holder) {
      injectUiInjector(holder);
    }

    private UiInjector injectUiInjector(UiInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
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

    @Override
    public AccountUiComponent.Factory uiComponentFactory() {
      return new AccountUiComponentFactory(componentImpl);
    }
  }
}
