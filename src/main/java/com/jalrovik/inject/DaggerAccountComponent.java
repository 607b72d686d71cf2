package com.jalrovik.inject;

import androidx.lifecycle.ViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoggedDeviceFetchCodeFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoggedDeviceFetchCodeFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment_LoginInfoDetailMessageFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginRecodeListFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginRecodeListFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.ManageLoginInfoActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.UserOnlineDeviceListFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.UserOnlineDeviceListFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment_MembersInjector;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserLockScreenFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule_ProvideFactoryFactory;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule_ProvideLoginSecurityViewModelFactory;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.ManageLoginInfoModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.OnlineDeviceViewModel;
import com.jalrovik.component.SecurityComponent;
import com.jalrovik.repository.OnlineDeviceRepository;
import com.jalrovik.repository.OnlineDeviceRepository_Factory;
import com.jalrovik.security.LoginSecurityRepository;
import com.jalrovik.security.LoginSecurityRepository_Factory;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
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
public final class DaggerAccountComponent {
  private DaggerAccountComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AccountComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public AccountComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class SecurityComponentFactory implements SecurityComponent.Factory {
    private final ComponentImpl componentImpl;

    private SecurityComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public SecurityComponent create() {
      return new SecurityComponentImpl(componentImpl);
    }
  }

  private static final class LoggedDeviceFetchCodeFragmentSubcomponentFactory implements SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private LoggedDeviceFetchCodeFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent create(
        LoggedDeviceFetchCodeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoggedDeviceFetchCodeFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class UserBiometricFragmentSubcomponentFactory implements SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private UserBiometricFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent create(
        UserBiometricFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserBiometricFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class UserLockScreenFragmentSubcomponentFactory implements SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private UserLockScreenFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent create(
        UserLockScreenFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserLockScreenFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class ManageLoginInfoActivitySubcomponentFactory implements SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private ManageLoginInfoActivitySubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent create(
        ManageLoginInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ManageLoginInfoActivitySubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class LoginSecurityActivitySubcomponentFactory implements SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private LoginSecurityActivitySubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent create(
        LoginSecurityActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginSecurityActivitySubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class UserOnlineDeviceListFragmentSubcomponentFactory implements SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private UserOnlineDeviceListFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent create(
        UserOnlineDeviceListFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserOnlineDeviceListFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class LoginRecodeListFragmentSubcomponentFactory implements SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private LoginRecodeListFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent create(
        LoginRecodeListFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginRecodeListFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class LoginInfoDetailFragmentSubcomponentFactory implements SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private LoginInfoDetailFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent create(
        LoginInfoDetailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginInfoDetailFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class LoginInfoDetailMessageFragmentSubcomponentFactory implements SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private LoginInfoDetailMessageFragmentSubcomponentFactory(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;
    }

    @Override
    public SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent create(
        LoginInfoDetailFragment.LoginInfoDetailMessageFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginInfoDetailMessageFragmentSubcomponentImpl(componentImpl, securityComponentImpl, arg0);
    }
  }

  private static final class LoggedDeviceFetchCodeFragmentSubcomponentImpl implements SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final LoggedDeviceFetchCodeFragmentSubcomponentImpl loggedDeviceFetchCodeFragmentSubcomponentImpl = this;

    LoggedDeviceFetchCodeFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, LoggedDeviceFetchCodeFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(LoggedDeviceFetchCodeFragment arg0) {
      injectLoggedDeviceFetchCodeFragment(arg0);
    }

    private LoggedDeviceFetchCodeFragment injectLoggedDeviceFetchCodeFragment(
        LoggedDeviceFetchCodeFragment instance) {
      LoggedDeviceFetchCodeFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UserBiometricFragmentSubcomponentImpl implements SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final UserBiometricFragmentSubcomponentImpl userBiometricFragmentSubcomponentImpl = this;

    UserBiometricFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, UserBiometricFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(UserBiometricFragment arg0) {
      injectUserBiometricFragment(arg0);
    }

    private UserBiometricFragment injectUserBiometricFragment(UserBiometricFragment instance) {
      UserBiometricFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UserLockScreenFragmentSubcomponentImpl implements SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final UserLockScreenFragmentSubcomponentImpl userLockScreenFragmentSubcomponentImpl = this;

    UserLockScreenFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, UserLockScreenFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(UserLockScreenFragment arg0) {
    }
  }

  private static final class ManageLoginInfoActivitySubcomponentImpl implements SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final ManageLoginInfoActivitySubcomponentImpl manageLoginInfoActivitySubcomponentImpl = this;

    ManageLoginInfoActivitySubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, ManageLoginInfoActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(ManageLoginInfoActivity arg0) {
    }
  }

  private static final class LoginSecurityActivitySubcomponentImpl implements SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final LoginSecurityActivitySubcomponentImpl loginSecurityActivitySubcomponentImpl = this;

    LoginSecurityActivitySubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, LoginSecurityActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(LoginSecurityActivity arg0) {
      injectLoginSecurityActivity(arg0);
    }

    private LoginSecurityActivity injectLoginSecurityActivity(LoginSecurityActivity instance) {
      LoginSecurityActivity_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class UserOnlineDeviceListFragmentSubcomponentImpl implements SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final UserOnlineDeviceListFragmentSubcomponentImpl userOnlineDeviceListFragmentSubcomponentImpl = this;

    UserOnlineDeviceListFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, UserOnlineDeviceListFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(UserOnlineDeviceListFragment arg0) {
      injectUserOnlineDeviceListFragment(arg0);
    }

    private UserOnlineDeviceListFragment injectUserOnlineDeviceListFragment(
        UserOnlineDeviceListFragment instance) {
      UserOnlineDeviceListFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LoginRecodeListFragmentSubcomponentImpl implements SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final LoginRecodeListFragmentSubcomponentImpl loginRecodeListFragmentSubcomponentImpl = this;

    LoginRecodeListFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, LoginRecodeListFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(LoginRecodeListFragment arg0) {
      injectLoginRecodeListFragment(arg0);
    }

    private LoginRecodeListFragment injectLoginRecodeListFragment(
        LoginRecodeListFragment instance) {
      LoginRecodeListFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LoginInfoDetailFragmentSubcomponentImpl implements SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final LoginInfoDetailFragmentSubcomponentImpl loginInfoDetailFragmentSubcomponentImpl = this;

    LoginInfoDetailFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl, LoginInfoDetailFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(LoginInfoDetailFragment arg0) {
      injectLoginInfoDetailFragment(arg0);
    }

    private LoginInfoDetailFragment injectLoginInfoDetailFragment(
        LoginInfoDetailFragment instance) {
      LoginInfoDetailFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LoginInfoDetailMessageFragmentSubcomponentImpl implements SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl;

    private final LoginInfoDetailMessageFragmentSubcomponentImpl loginInfoDetailMessageFragmentSubcomponentImpl = this;

    LoginInfoDetailMessageFragmentSubcomponentImpl(ComponentImpl componentImpl,
        SecurityComponentImpl securityComponentImpl,
        LoginInfoDetailFragment.LoginInfoDetailMessageFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.securityComponentImpl = securityComponentImpl;


    }

    @Override
    public void inject(LoginInfoDetailFragment.LoginInfoDetailMessageFragment arg0) {
      injectLoginInfoDetailMessageFragment(arg0);
    }

    private LoginInfoDetailFragment.LoginInfoDetailMessageFragment injectLoginInfoDetailMessageFragment(
        LoginInfoDetailFragment.LoginInfoDetailMessageFragment instance) {
      LoginInfoDetailFragment_LoginInfoDetailMessageFragment_MembersInjector.injectViewModelFactory(instance, securityComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SecurityComponentImpl implements SecurityComponent {
    private final ComponentImpl componentImpl;

    private final SecurityComponentImpl securityComponentImpl = this;

    Provider<SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent.Factory> loggedDeviceFetchCodeFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent.Factory> userBiometricFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent.Factory> userLockScreenFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent.Factory> manageLoginInfoActivitySubcomponentFactoryProvider;

    Provider<SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent.Factory> loginSecurityActivitySubcomponentFactoryProvider;

    Provider<SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent.Factory> userOnlineDeviceListFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent.Factory> loginRecodeListFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent.Factory> loginInfoDetailFragmentSubcomponentFactoryProvider;

    Provider<SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent.Factory> loginInfoDetailMessageFragmentSubcomponentFactoryProvider;

    Provider<LoginSecurityRepository> loginSecurityRepositoryProvider;

    Provider<ViewModel> provideLoginSecurityViewModelProvider;

    Provider<ViewModel> provideManageLoginInfoModelProvider;

    Provider<OnlineDeviceRepository> onlineDeviceRepositoryProvider;

    Provider<ViewModel> provideOnlineDeviceViewModelProvider;

    SecurityComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(9);
      mapBuilder.put(LoggedDeviceFetchCodeFragment.class, ((Provider) (loggedDeviceFetchCodeFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(UserBiometricFragment.class, ((Provider) (userBiometricFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(UserLockScreenFragment.class, ((Provider) (userLockScreenFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ManageLoginInfoActivity.class, ((Provider) (manageLoginInfoActivitySubcomponentFactoryProvider)));
      mapBuilder.put(LoginSecurityActivity.class, ((Provider) (loginSecurityActivitySubcomponentFactoryProvider)));
      mapBuilder.put(UserOnlineDeviceListFragment.class, ((Provider) (userOnlineDeviceListFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LoginRecodeListFragment.class, ((Provider) (loginRecodeListFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LoginInfoDetailFragment.class, ((Provider) (loginInfoDetailFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LoginInfoDetailFragment.LoginInfoDetailMessageFragment.class, ((Provider) (loginInfoDetailMessageFragmentSubcomponentFactoryProvider)));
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
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(3);
      mapBuilder.put(LoginSecurityViewModel.class, provideLoginSecurityViewModelProvider);
      mapBuilder.put(ManageLoginInfoModel.class, provideManageLoginInfoModelProvider);
      mapBuilder.put(OnlineDeviceViewModel.class, provideOnlineDeviceViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return LoginSecurityViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.loggedDeviceFetchCodeFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_LoggedDeviceFetchCodeFragment.LoggedDeviceFetchCodeFragmentSubcomponent.Factory get(
            ) {
          return new LoggedDeviceFetchCodeFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.userBiometricFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_UserBiometricFragment.UserBiometricFragmentSubcomponent.Factory get(
            ) {
          return new UserBiometricFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.userLockScreenFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_UserLockScreenFragment.UserLockScreenFragmentSubcomponent.Factory get(
            ) {
          return new UserLockScreenFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.manageLoginInfoActivitySubcomponentFactoryProvider = new Provider<SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent.Factory>() {
        @Override
        public SecurityUiModule_ManageLoginInfoActivity.ManageLoginInfoActivitySubcomponent.Factory get(
            ) {
          return new ManageLoginInfoActivitySubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.loginSecurityActivitySubcomponentFactoryProvider = new Provider<SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent.Factory>() {
        @Override
        public SecurityUiModule_LoginSecurityActivity.LoginSecurityActivitySubcomponent.Factory get(
            ) {
          return new LoginSecurityActivitySubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.userOnlineDeviceListFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_UserOnlineDeviceListFragment.UserOnlineDeviceListFragmentSubcomponent.Factory get(
            ) {
          return new UserOnlineDeviceListFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.loginRecodeListFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_LoginRecodeListFragment.LoginRecodeListFragmentSubcomponent.Factory get(
            ) {
          return new LoginRecodeListFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.loginInfoDetailFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_LoginInfoDetailFragment.LoginInfoDetailFragmentSubcomponent.Factory get(
            ) {
          return new LoginInfoDetailFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.loginInfoDetailMessageFragmentSubcomponentFactoryProvider = new Provider<SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent.Factory>() {
        @Override
        public SecurityUiModule_LoginInfoDetailMessageFragment.LoginInfoDetailMessageFragmentSubcomponent.Factory get(
            ) {
          return new LoginInfoDetailMessageFragmentSubcomponentFactory(componentImpl, securityComponentImpl);
        }
      };
      this.loginSecurityRepositoryProvider = LoginSecurityRepository_Factory.create(LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory.create());
      this.provideLoginSecurityViewModelProvider = LoginSecurityViewModelModule_ProvideLoginSecurityViewModelFactory.create(loginSecurityRepositoryProvider);
      this.provideManageLoginInfoModelProvider = LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory.create(loginSecurityRepositoryProvider);
      this.onlineDeviceRepositoryProvider = OnlineDeviceRepository_Factory.create(LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory.create());
      this.provideOnlineDeviceViewModelProvider = LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory.create(onlineDeviceRepositoryProvider);
    }

    @Override
    public void inject(AccountInjector holder) {
      injectAccountInjector(holder);
    }

    private AccountInjector injectAccountInjector(AccountInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ComponentImpl implements AccountComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public SecurityComponent.Factory securityComponentFactory() {
      return new SecurityComponentFactory(componentImpl);
    }
  }
}
