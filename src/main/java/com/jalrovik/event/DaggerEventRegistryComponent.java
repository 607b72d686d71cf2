package com.jalrovik.event;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.SessionRepository_Factory;
import com.jalrovik.repository.UrlRepository;
import com.jalrovik.repository.UrlRepository_Factory;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootMainFragment_MembersInjector;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule_ProvideBootAccountSessionViewModelFactory;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideConfigApiFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideGetUrlViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelModule_ProvideSessionViewModelFactory;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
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
public final class DaggerEventRegistryComponent {
  private DaggerEventRegistryComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static EventRegistryComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public EventRegistryComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class BootMainFragmentSubcomponentFactory implements AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootMainFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent create(
        BootMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootMainFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootLoginSuccessFragmentSubcomponentFactory implements AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootLoginSuccessFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent create(
        BootLoginSuccessFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootLoginSuccessFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootForgetPasswordFragmentSubcomponentFactory implements AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BootForgetPasswordFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent create(
        BootForgetPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BootForgetPasswordFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class RefreshLoginStatusFragmentSubcomponentFactory implements AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private RefreshLoginStatusFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent create(
        RefreshLoginStatusFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RefreshLoginStatusFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SelectDateFragmentSubcomponentFactory implements AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SelectDateFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent create(
        SelectDateFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectDateFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class OnekeyRegisterTipFragmentSubcomponentFactory implements AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private OnekeyRegisterTipFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent create(
        OnekeyRegisterTipFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnekeyRegisterTipFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ShowGotoLoginFragmentSubcomponentFactory implements AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ShowGotoLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent create(
        ShowGotoLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ShowGotoLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class FrozenFragmentSubcomponentFactory implements AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private FrozenFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent create(FrozenFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FrozenFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BootMainFragmentSubcomponentImpl implements AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootMainFragmentSubcomponentImpl bootMainFragmentSubcomponentImpl = this;

    BootMainFragmentSubcomponentImpl(ComponentImpl componentImpl, BootMainFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootMainFragment arg0) {
      injectBootMainFragment(arg0);
    }

    private BootMainFragment injectBootMainFragment(BootMainFragment instance) {
      BootMainFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootLoginSuccessFragmentSubcomponentImpl implements AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootLoginSuccessFragmentSubcomponentImpl bootLoginSuccessFragmentSubcomponentImpl = this;

    BootLoginSuccessFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootLoginSuccessFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootLoginSuccessFragment arg0) {
      injectBootLoginSuccessFragment(arg0);
    }

    private BootLoginSuccessFragment injectBootLoginSuccessFragment(
        BootLoginSuccessFragment instance) {
      BootLoginSuccessFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class BootForgetPasswordFragmentSubcomponentImpl implements AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BootForgetPasswordFragmentSubcomponentImpl bootForgetPasswordFragmentSubcomponentImpl = this;

    BootForgetPasswordFragmentSubcomponentImpl(ComponentImpl componentImpl,
        BootForgetPasswordFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BootForgetPasswordFragment arg0) {
    }
  }

  private static final class RefreshLoginStatusFragmentSubcomponentImpl implements AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final RefreshLoginStatusFragmentSubcomponentImpl refreshLoginStatusFragmentSubcomponentImpl = this;

    RefreshLoginStatusFragmentSubcomponentImpl(ComponentImpl componentImpl,
        RefreshLoginStatusFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(RefreshLoginStatusFragment arg0) {
      injectRefreshLoginStatusFragment(arg0);
    }

    private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
        RefreshLoginStatusFragment instance) {
      RefreshLoginStatusFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SelectDateFragmentSubcomponentImpl implements AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final SelectDateFragmentSubcomponentImpl selectDateFragmentSubcomponentImpl = this;

    SelectDateFragmentSubcomponentImpl(ComponentImpl componentImpl, SelectDateFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(SelectDateFragment arg0) {
    }
  }

  private static final class OnekeyRegisterTipFragmentSubcomponentImpl implements AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final OnekeyRegisterTipFragmentSubcomponentImpl onekeyRegisterTipFragmentSubcomponentImpl = this;

    OnekeyRegisterTipFragmentSubcomponentImpl(ComponentImpl componentImpl,
        OnekeyRegisterTipFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(OnekeyRegisterTipFragment arg0) {
      injectOnekeyRegisterTipFragment(arg0);
    }

    private OnekeyRegisterTipFragment injectOnekeyRegisterTipFragment(
        OnekeyRegisterTipFragment instance) {
      OnekeyRegisterTipFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ShowGotoLoginFragmentSubcomponentImpl implements AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ShowGotoLoginFragmentSubcomponentImpl showGotoLoginFragmentSubcomponentImpl = this;

    ShowGotoLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ShowGotoLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ShowGotoLoginFragment arg0) {
    }
  }

  private static final class FrozenFragmentSubcomponentImpl implements AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FrozenFragmentSubcomponentImpl frozenFragmentSubcomponentImpl = this;

    FrozenFragmentSubcomponentImpl(ComponentImpl componentImpl, FrozenFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(FrozenFragment arg0) {
    }
  }

  private static final class ComponentImpl implements EventRegistryComponent {
    private final ComponentImpl componentImpl = this;

    Provider<AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory> bootMainFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory> bootLoginSuccessFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory> bootForgetPasswordFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory> refreshLoginStatusFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory> onekeyRegisterTipFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory> showGotoLoginFragmentSubcomponentFactoryProvider;

    Provider<AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory> frozenFragmentSubcomponentFactoryProvider;

    Provider<ViewModel> provideSessionViewModelProvider;

    Provider<UrlRepository> urlRepositoryProvider;

    Provider<ViewModel> provideGetUrlViewModelProvider;

    Provider<ViewModel> provideBootAccountSessionViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(8);
      mapBuilder.put(BootMainFragment.class, ((Provider) (bootMainFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootLoginSuccessFragment.class, ((Provider) (bootLoginSuccessFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(BootForgetPasswordFragment.class, ((Provider) (bootForgetPasswordFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(RefreshLoginStatusFragment.class, ((Provider) (refreshLoginStatusFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SelectDateFragment.class, ((Provider) (selectDateFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(OnekeyRegisterTipFragment.class, ((Provider) (onekeyRegisterTipFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(ShowGotoLoginFragment.class, ((Provider) (showGotoLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FrozenFragment.class, ((Provider) (frozenFragmentSubcomponentFactoryProvider)));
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
      mapBuilder.put(SessionViewModel.class, provideSessionViewModelProvider);
      mapBuilder.put(GetUrlViewModel.class, provideGetUrlViewModelProvider);
      mapBuilder.put(BootAccountSessionViewModel.class, provideBootAccountSessionViewModelProvider);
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
      this.bootMainFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootMainFragment.BootMainFragmentSubcomponent.Factory get() {
          return new BootMainFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootLoginSuccessFragment.BootLoginSuccessFragmentSubcomponent.Factory get(
            ) {
          return new BootLoginSuccessFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_BootForgetPasswordFragment.BootForgetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new BootForgetPasswordFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_RefreshLoginStatusFragment.RefreshLoginStatusFragmentSubcomponent.Factory get(
            ) {
          return new RefreshLoginStatusFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_SelectDateFragment.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_OnekeyRegisterTipFragment.OnekeyRegisterTipFragmentSubcomponent.Factory get(
            ) {
          return new OnekeyRegisterTipFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.showGotoLoginFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_ShowGotoLoginFragment.ShowGotoLoginFragmentSubcomponent.Factory get(
            ) {
          return new ShowGotoLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.frozenFragmentSubcomponentFactoryProvider = new Provider<AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory>() {
        @Override
        public AccountUiModule_FrozenFragment.FrozenFragmentSubcomponent.Factory get() {
          return new FrozenFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.provideSessionViewModelProvider = AccountViewModelModule_ProvideSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.urlRepositoryProvider = UrlRepository_Factory.create(AccountViewModelModule_ProvideConfigApiFactory.create());
      this.provideGetUrlViewModelProvider = AccountViewModelModule_ProvideGetUrlViewModelFactory.create(urlRepositoryProvider);
      this.provideBootAccountSessionViewModelProvider = BootViewModelModule_ProvideBootAccountSessionViewModelFactory.create(SessionRepository_Factory.create());
    }

    @Override
    public void inject(EventRegistry holder) {
      injectEventRegistry(holder);
    }

    private EventRegistry injectEventRegistry(EventRegistry instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
