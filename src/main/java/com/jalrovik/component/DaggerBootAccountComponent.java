package com.jalrovik.component;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.BootInjector;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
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
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.repository.PasswordRepository_Factory;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.RegisterRepository_Factory;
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
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper_Factory;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity_MembersInjector;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootAccountSessionViewModelFactory;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootPasswordLoginViewModelFactory;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootVerifyLoginViewModelFactory;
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
public final class DaggerBootAccountComponent {
  private DaggerBootAccountComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BootAccountComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public BootAccountComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class BootComponentFactory implements BootComponent.Factory {
    private final ComponentImpl componentImpl;

    private BootComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public BootComponent create() {
      return new BootComponentImpl(componentImpl);
    }
  }

  private static final class BootAccountLoginActivitySubcomponentFactory implements BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final BootComponentImpl bootComponentImpl;

    private BootAccountLoginActivitySubcomponentFactory(ComponentImpl componentImpl,
        BootComponentImpl bootComponentImpl) {
      this.componentImpl = componentImpl;
      this.bootComponentImpl = bootComponentImpl;
    }

    @Override
    public BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent create(
        BootAccountLoginActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootAccountLoginActivitySubcomponentImpl(componentImpl, bootComponentImpl, arg0);
    }
  }

  private static final class BootAccountLoginActivitySubcomponentImpl implements BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final BootComponentImpl bootComponentImpl;

    private final BootAccountLoginActivitySubcomponentImpl bootAccountLoginActivitySubcomponentImpl = this;

    BootAccountLoginActivitySubcomponentImpl(ComponentImpl componentImpl,
        BootComponentImpl bootComponentImpl, BootAccountLoginActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.bootComponentImpl = bootComponentImpl;


    }

    @Override
    public void inject(BootAccountLoginActivity arg0) {
      injectBootAccountLoginActivity(arg0);
    }

    private BootAccountLoginActivity injectBootAccountLoginActivity(
        BootAccountLoginActivity instance) {
      BootAccountLoginActivity_MembersInjector.injectViewModelFactory(instance, bootComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootComponentImpl implements BootComponent {
    private final ComponentImpl componentImpl;

    private final BootComponentImpl bootComponentImpl = this;

    Provider<BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent.Factory> bootAccountLoginActivitySubcomponentFactoryProvider;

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

    Provider<ViewModel> provideBootAccountSessionViewModelProvider;

    Provider<PasswordRepository> passwordRepositoryProvider;

    Provider<ViewModel> provideBootVerifyLoginViewModelProvider;

    Provider<ViewModel> provideBootPasswordLoginViewModelProvider;

    BootComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();
      initialize2();

    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return Collections.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>singletonMap(BootAccountLoginActivity.class, ((Provider) (bootAccountLoginActivitySubcomponentFactoryProvider)));
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    Map mapOfClassOfViewModelAndProviderOfViewModelBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(15);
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
      mapBuilder.put(BootAccountSessionViewModel.class, provideBootAccountSessionViewModelProvider);
      mapBuilder.put(BootVerifyLoginViewModel.class, provideBootVerifyLoginViewModelProvider);
      mapBuilder.put(BootPasswordLoginViewModel.class, provideBootPasswordLoginViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return AccountViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.bootAccountLoginActivitySubcomponentFactoryProvider = new Provider<BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BootUiModule_BootAccountLoginActivity.BootAccountLoginActivitySubcomponent.Factory get(
            ) {
          return new BootAccountLoginActivitySubcomponentFactory(componentImpl, bootComponentImpl);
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
      this.provideBootAccountSessionViewModelProvider = BootViewModelModule_ProvideBootAccountSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.passwordRepositoryProvider = PasswordRepository_Factory.create(AccountViewModelModule_ProvideLoginApiFactory.create());
      this.provideBootVerifyLoginViewModelProvider = BootViewModelModule_ProvideBootVerifyLoginViewModelFactory.create(loginRepositoryProvider, passwordRepositoryProvider, registerRepositoryProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2() {
      this.provideBootPasswordLoginViewModelProvider = BootViewModelModule_ProvideBootPasswordLoginViewModelFactory.create(loginRepositoryProvider, passwordRepositoryProvider);
    }

    @Override
    public void inject(BootInjector holder) {
      injectBootInjector(holder);
    }

    private BootInjector injectBootInjector(BootInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ComponentImpl implements BootAccountComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public BootComponent.Factory bootComponentFactory() {
      return new BootComponentFactory(componentImpl);
    }
  }
}
