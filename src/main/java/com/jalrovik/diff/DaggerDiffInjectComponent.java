package com.jalrovik.diff;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment;
import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment_MembersInjector;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideDiffViewModelFactory;
import com.platform.usercenter.viewmodel.DiffViewModelModule_ProvideFactoryFactory;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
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

  private static final class ComponentImpl implements DiffInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<DiffUiModule_ClearNPAccountFragment.ClearNPAccountFragmentSubcomponent.Factory> clearNPAccountFragmentSubcomponentFactoryProvider;

    ComponentImpl() {

      initialize();

    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return Collections.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>singletonMap(ClearNPAccountFragment.class, ((Provider) (clearNPAccountFragmentSubcomponentFactoryProvider)));
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(DiffViewModel.class, DiffViewModelModule_ProvideDiffViewModelFactory.create());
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
