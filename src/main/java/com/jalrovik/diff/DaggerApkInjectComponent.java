package com.jalrovik.diff;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.LogoutRepository;
import com.jalrovik.repository.LogoutRepository_Factory;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule_ProvideStorageRepositoryFactory;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.disable.AccountDisableFragment;
import com.platform.usercenter.ui.disable.AccountDisableFragment_MembersInjector;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.ui.logout.LogoutDialogActivity_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutFragment;
import com.platform.usercenter.ui.logout.LogoutFragment_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutRemindFragment;
import com.platform.usercenter.ui.logout.LogoutRemindFragment_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutTipsFragment;
import com.platform.usercenter.ui.logout.LogoutTipsFragment_MembersInjector;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment_MembersInjector;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideApkViewModelFactory;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideFindPhoneViewModelFactory;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideLogoutApiFactory;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideLogoutViewModelFactory;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;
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
public final class DaggerApkInjectComponent {
  private DaggerApkInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApkInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public ApkInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class AccountDisableContainerActivitySubcomponentFactory implements ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountDisableContainerActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent create(
        AccountDisableContainerActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountDisableContainerActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountDisableFragmentSubcomponentFactory implements ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountDisableFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent create(
        AccountDisableFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountDisableFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountDisablePanelFragmentSubcomponentFactory implements ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private AccountDisablePanelFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent create(
        AccountDisablePanelFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountDisablePanelFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class LogoutTipsFragmentSubcomponentFactory implements ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private LogoutTipsFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent create(
        LogoutTipsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogoutTipsFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class LogoutDialogActivitySubcomponentFactory implements ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private LogoutDialogActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent create(
        LogoutDialogActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogoutDialogActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class LogoutRemindFragmentSubcomponentFactory implements ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private LogoutRemindFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent create(
        LogoutRemindFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogoutRemindFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class LogoutFragmentSubcomponentFactory implements ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private LogoutFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent create(LogoutFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogoutFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class VerifyLogoutFragmentSubcomponentFactory implements ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private VerifyLogoutFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent create(
        VerifyLogoutFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new VerifyLogoutFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class AccountDisableContainerActivitySubcomponentImpl implements ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountDisableContainerActivitySubcomponentImpl accountDisableContainerActivitySubcomponentImpl = this;

    AccountDisableContainerActivitySubcomponentImpl(ComponentImpl componentImpl,
        AccountDisableContainerActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountDisableContainerActivity arg0) {
    }
  }

  private static final class AccountDisableFragmentSubcomponentImpl implements ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountDisableFragmentSubcomponentImpl accountDisableFragmentSubcomponentImpl = this;

    AccountDisableFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountDisableFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountDisableFragment arg0) {
      injectAccountDisableFragment(arg0);
    }

    private AccountDisableFragment injectAccountDisableFragment(AccountDisableFragment instance) {
      AccountDisableFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class AccountDisablePanelFragmentSubcomponentImpl implements ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final AccountDisablePanelFragmentSubcomponentImpl accountDisablePanelFragmentSubcomponentImpl = this;

    AccountDisablePanelFragmentSubcomponentImpl(ComponentImpl componentImpl,
        AccountDisablePanelFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(AccountDisablePanelFragment arg0) {
      injectAccountDisablePanelFragment(arg0);
    }

    private AccountDisablePanelFragment injectAccountDisablePanelFragment(
        AccountDisablePanelFragment instance) {
      AccountDisablePanelFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LogoutTipsFragmentSubcomponentImpl implements ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final LogoutTipsFragmentSubcomponentImpl logoutTipsFragmentSubcomponentImpl = this;

    LogoutTipsFragmentSubcomponentImpl(ComponentImpl componentImpl, LogoutTipsFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(LogoutTipsFragment arg0) {
      injectLogoutTipsFragment(arg0);
    }

    private LogoutTipsFragment injectLogoutTipsFragment(LogoutTipsFragment instance) {
      LogoutTipsFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LogoutDialogActivitySubcomponentImpl implements ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final LogoutDialogActivitySubcomponentImpl logoutDialogActivitySubcomponentImpl = this;

    LogoutDialogActivitySubcomponentImpl(ComponentImpl componentImpl,
        LogoutDialogActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(LogoutDialogActivity arg0) {
      injectLogoutDialogActivity(arg0);
    }

    private LogoutDialogActivity injectLogoutDialogActivity(LogoutDialogActivity instance) {
      LogoutDialogActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LogoutRemindFragmentSubcomponentImpl implements ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final LogoutRemindFragmentSubcomponentImpl logoutRemindFragmentSubcomponentImpl = this;

    LogoutRemindFragmentSubcomponentImpl(ComponentImpl componentImpl,
        LogoutRemindFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(LogoutRemindFragment arg0) {
      injectLogoutRemindFragment(arg0);
    }

    private LogoutRemindFragment injectLogoutRemindFragment(LogoutRemindFragment instance) {
      LogoutRemindFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class LogoutFragmentSubcomponentImpl implements ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final LogoutFragmentSubcomponentImpl logoutFragmentSubcomponentImpl = this;

    LogoutFragmentSubcomponentImpl(ComponentImpl componentImpl, LogoutFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(LogoutFragment arg0) {
      injectLogoutFragment(arg0);
    }

    private LogoutFragment injectLogoutFragment(LogoutFragment instance) {
      LogoutFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class VerifyLogoutFragmentSubcomponentImpl implements ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final VerifyLogoutFragmentSubcomponentImpl verifyLogoutFragmentSubcomponentImpl = this;

    VerifyLogoutFragmentSubcomponentImpl(ComponentImpl componentImpl,
        VerifyLogoutFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(VerifyLogoutFragment arg0) {
      injectVerifyLogoutFragment(arg0);
    }

    private VerifyLogoutFragment injectVerifyLogoutFragment(VerifyLogoutFragment instance) {
      VerifyLogoutFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ComponentImpl implements ApkInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory> accountDisableContainerActivitySubcomponentFactoryProvider;

    Provider<ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent.Factory> accountDisableFragmentSubcomponentFactoryProvider;

    Provider<ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent.Factory> accountDisablePanelFragmentSubcomponentFactoryProvider;

    Provider<ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent.Factory> logoutTipsFragmentSubcomponentFactoryProvider;

    Provider<ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory> logoutDialogActivitySubcomponentFactoryProvider;

    Provider<ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent.Factory> logoutRemindFragmentSubcomponentFactoryProvider;

    Provider<ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;

    Provider<ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent.Factory> verifyLogoutFragmentSubcomponentFactoryProvider;

    Provider<LogoutRepository> logoutRepositoryProvider;

    Provider<ViewModel> provideLogoutViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(8);
      mapBuilder.put(AccountDisableContainerActivity.class, ((Provider) (accountDisableContainerActivitySubcomponentFactoryProvider)));
      mapBuilder.put(AccountDisableFragment.class, ((Provider) (accountDisableFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(AccountDisablePanelFragment.class, ((Provider) (accountDisablePanelFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LogoutTipsFragment.class, ((Provider) (logoutTipsFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LogoutDialogActivity.class, ((Provider) (logoutDialogActivitySubcomponentFactoryProvider)));
      mapBuilder.put(LogoutRemindFragment.class, ((Provider) (logoutRemindFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(LogoutFragment.class, ((Provider) (logoutFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(VerifyLogoutFragment.class, ((Provider) (verifyLogoutFragmentSubcomponentFactoryProvider)));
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
      mapBuilder.put(ApkViewModel.class, ApkViewModelModule_ProvideApkViewModelFactory.create());
      mapBuilder.put(FindPhoneViewModel.class, ApkViewModelModule_ProvideFindPhoneViewModelFactory.create());
      mapBuilder.put(LogoutViewModel.class, provideLogoutViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return ApkViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.accountDisableContainerActivitySubcomponentFactoryProvider = new Provider<ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory>() {
        @Override
        public ApkUiModule_AccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory get(
            ) {
          return new AccountDisableContainerActivitySubcomponentFactory(componentImpl);
        }
      };
      this.accountDisableFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_AccountDisableFragment.AccountDisableFragmentSubcomponent.Factory get() {
          return new AccountDisableFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.accountDisablePanelFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_AccountDisablePanelFragment.AccountDisablePanelFragmentSubcomponent.Factory get(
            ) {
          return new AccountDisablePanelFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.logoutTipsFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_LogoutTipsFragment.LogoutTipsFragmentSubcomponent.Factory get() {
          return new LogoutTipsFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.logoutDialogActivitySubcomponentFactoryProvider = new Provider<ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory>() {
        @Override
        public ApkUiModule_LogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory get() {
          return new LogoutDialogActivitySubcomponentFactory(componentImpl);
        }
      };
      this.logoutRemindFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_LogoutRemindFragment.LogoutRemindFragmentSubcomponent.Factory get() {
          return new LogoutRemindFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.logoutFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_LogoutFragment.LogoutFragmentSubcomponent.Factory get() {
          return new LogoutFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.verifyLogoutFragmentSubcomponentFactoryProvider = new Provider<ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent.Factory>() {
        @Override
        public ApkUiModule_VerifyLogoutFragment.VerifyLogoutFragmentSubcomponent.Factory get() {
          return new VerifyLogoutFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.logoutRepositoryProvider = LogoutRepository_Factory.create(ApkViewModelModule_ProvideLogoutApiFactory.create(), StorageRepositoryModule_ProvideStorageRepositoryFactory.create());
      this.provideLogoutViewModelProvider = ApkViewModelModule_ProvideLogoutViewModelFactory.create(logoutRepositoryProvider);
    }

    @Override
    public void inject(ApkInjectManager holder) {
      injectApkInjectManager(holder);
    }

    private ApkInjectManager injectApkInjectManager(ApkInjectManager instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
