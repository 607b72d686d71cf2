package com.jalrovik.diff;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.RefreshTokenRepository;
import com.jalrovik.repository.RefreshTokenRepository_Factory;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule_ProvideStorageRepositoryFactory;
import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment;
import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment_MembersInjector;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment_MembersInjector;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideDiffViewModelFactory;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideRefreshTokenApiFactory;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideRefreshTokenViewModelFactory;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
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
public final class DaggerDiffInjectComponent {
  private DaggerDiffInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DiffInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public DiffInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ClearNPAccountFragmentSubcomponentFactory implements DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ClearNPAccountFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent create(
        ClearNPAccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ClearNPAccountFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class RefreshTokenPwdLoginFragmentSubcomponentFactory implements DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private RefreshTokenPwdLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent create(
        RefreshTokenPwdLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RefreshTokenPwdLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class RefreshTokenVerifyLoginFragmentSubcomponentFactory implements DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private RefreshTokenVerifyLoginFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent create(
        RefreshTokenVerifyLoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RefreshTokenVerifyLoginFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class FrozenTokenFragmentSubcomponentFactory implements DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private FrozenTokenFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent create(
        FrozenTokenFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FrozenTokenFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ClearNPAccountFragmentSubcomponentImpl implements DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ClearNPAccountFragmentSubcomponentImpl clearNPAccountFragmentSubcomponentImpl = this;

    ClearNPAccountFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ClearNPAccountFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ClearNPAccountFragment arg0) {
      injectClearNPAccountFragment(arg0);
    }

    private ClearNPAccountFragment injectClearNPAccountFragment(ClearNPAccountFragment instance) {
      ClearNPAccountFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class RefreshTokenPwdLoginFragmentSubcomponentImpl implements DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final RefreshTokenPwdLoginFragmentSubcomponentImpl refreshTokenPwdLoginFragmentSubcomponentImpl = this;

    RefreshTokenPwdLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        RefreshTokenPwdLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(RefreshTokenPwdLoginFragment arg0) {
      injectRefreshTokenPwdLoginFragment(arg0);
    }

    private RefreshTokenPwdLoginFragment injectRefreshTokenPwdLoginFragment(
        RefreshTokenPwdLoginFragment instance) {
      RefreshTokenPwdLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class RefreshTokenVerifyLoginFragmentSubcomponentImpl implements DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final RefreshTokenVerifyLoginFragmentSubcomponentImpl refreshTokenVerifyLoginFragmentSubcomponentImpl = this;

    RefreshTokenVerifyLoginFragmentSubcomponentImpl(ComponentImpl componentImpl,
        RefreshTokenVerifyLoginFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(RefreshTokenVerifyLoginFragment arg0) {
      injectRefreshTokenVerifyLoginFragment(arg0);
    }

    private RefreshTokenVerifyLoginFragment injectRefreshTokenVerifyLoginFragment(
        RefreshTokenVerifyLoginFragment instance) {
      RefreshTokenVerifyLoginFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class FrozenTokenFragmentSubcomponentImpl implements DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FrozenTokenFragmentSubcomponentImpl frozenTokenFragmentSubcomponentImpl = this;

    FrozenTokenFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FrozenTokenFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(FrozenTokenFragment arg0) {
      injectFrozenTokenFragment(arg0);
    }

    private FrozenTokenFragment injectFrozenTokenFragment(FrozenTokenFragment instance) {
      FrozenTokenFragment_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ComponentImpl implements DiffInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.Factory> clearNPAccountFragmentSubcomponentFactoryProvider;

    Provider<DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent.Factory> refreshTokenPwdLoginFragmentSubcomponentFactoryProvider;

    Provider<DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent.Factory> refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider;

    Provider<DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent.Factory> frozenTokenFragmentSubcomponentFactoryProvider;

    Provider<RefreshTokenRepository> refreshTokenRepositoryProvider;

    Provider<ViewModel> provideRefreshTokenViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(4);
      mapBuilder.put(ClearNPAccountFragment.class, ((Provider) (clearNPAccountFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(RefreshTokenPwdLoginFragment.class, ((Provider) (refreshTokenPwdLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(RefreshTokenVerifyLoginFragment.class, ((Provider) (refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FrozenTokenFragment.class, ((Provider) (frozenTokenFragmentSubcomponentFactoryProvider)));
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
      MapBuilder mapBuilder = MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(2);
      mapBuilder.put(DiffViewModel.class, DiffViewModelModule_ProvideDiffViewModelFactory.create());
      mapBuilder.put(RefreshTokenViewModel.class, provideRefreshTokenViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return DiffViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.clearNPAccountFragmentSubcomponentFactoryProvider = new Provider<DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.Factory>() {
        @Override
        public DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.Factory get(
            ) {
          return new ClearNPAccountFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.refreshTokenPwdLoginFragmentSubcomponentFactoryProvider = new Provider<DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent.Factory>() {
        @Override
        public DiffUiModule_RefreshTokenPwdLoginFragment.RefreshTokenPwdLoginFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenPwdLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider = new Provider<DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent.Factory>() {
        @Override
        public DiffUiModule_RefreshTokenVerifyLoginFragment.RefreshTokenVerifyLoginFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenVerifyLoginFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.frozenTokenFragmentSubcomponentFactoryProvider = new Provider<DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent.Factory>() {
        @Override
        public DiffUiModule_FrozenTokenFragment.FrozenTokenFragmentSubcomponent.Factory get() {
          return new FrozenTokenFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.refreshTokenRepositoryProvider = RefreshTokenRepository_Factory.create(DiffViewModelModule_ProvideRefreshTokenApiFactory.create(), StorageRepositoryModule_ProvideStorageRepositoryFactory.create());
      this.provideRefreshTokenViewModelProvider = DiffViewModelModule_ProvideRefreshTokenViewModelFactory.create(refreshTokenRepositoryProvider);
    }

    @Override
    public void inject(DiffInjectManager holder) {
      injectDiffInjectManager(holder);
    }

    private DiffInjectManager injectDiffInjectManager(DiffInjectManager instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
