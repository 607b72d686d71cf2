package com.jalrovik.core;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.inject.ThirdInjector;
import com.jalrovik.repository.OtpTypeRepository;
import com.jalrovik.repository.OtpTypeRepository_Factory;
import com.jalrovik.repository.SessionRepository_Factory;
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment_MembersInjector;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdViewModelModule_ProvideConfigApiFactory;
import com.platform.usercenter.viewmodel.ThirdViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.viewmodel.ThirdViewModelModule_ProvideGetOtpTypeViewModelFactory;
import com.platform.usercenter.viewmodel.ThirdViewModelModule_ProvideSessionViewModelFactory;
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
public final class DaggerThirdAppComponent {
  private DaggerThirdAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ThirdAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public ThirdAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ThirdComponentFactory implements ThirdComponent.Factory {
    private final ComponentImpl componentImpl;

    private ThirdComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ThirdComponent create() {
      return new ThirdComponentImpl(componentImpl);
    }
  }

  private static final class ThirdActivitySubcomponentFactory implements ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl;

    private ThirdActivitySubcomponentFactory(ComponentImpl componentImpl,
        ThirdComponentImpl thirdComponentImpl) {
      this.componentImpl = componentImpl;
      this.thirdComponentImpl = thirdComponentImpl;
    }

    @Override
    public ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent create(ThirdActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ThirdActivitySubcomponentImpl(componentImpl, thirdComponentImpl, arg0);
    }
  }

  private static final class ThirdInputCodeFragmentSubcomponentFactory implements ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl;

    private ThirdInputCodeFragmentSubcomponentFactory(ComponentImpl componentImpl,
        ThirdComponentImpl thirdComponentImpl) {
      this.componentImpl = componentImpl;
      this.thirdComponentImpl = thirdComponentImpl;
    }

    @Override
    public ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent create(
        ThirdInputCodeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ThirdInputCodeFragmentSubcomponentImpl(componentImpl, thirdComponentImpl, arg0);
    }
  }

  private static final class ThirdActivitySubcomponentImpl implements ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl;

    private final ThirdActivitySubcomponentImpl thirdActivitySubcomponentImpl = this;

    ThirdActivitySubcomponentImpl(ComponentImpl componentImpl,
        ThirdComponentImpl thirdComponentImpl, ThirdActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.thirdComponentImpl = thirdComponentImpl;


    }

    @Override
    public void inject(ThirdActivity arg0) {
    }
  }

  private static final class ThirdInputCodeFragmentSubcomponentImpl implements ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl;

    private final ThirdInputCodeFragmentSubcomponentImpl thirdInputCodeFragmentSubcomponentImpl = this;

    ThirdInputCodeFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ThirdComponentImpl thirdComponentImpl, ThirdInputCodeFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.thirdComponentImpl = thirdComponentImpl;


    }

    @Override
    public void inject(ThirdInputCodeFragment arg0) {
      injectThirdInputCodeFragment(arg0);
    }

    private ThirdInputCodeFragment injectThirdInputCodeFragment(ThirdInputCodeFragment instance) {
      ThirdInputCodeFragment_MembersInjector.injectViewModelFactory(instance, thirdComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ThirdComponentImpl implements ThirdComponent {
    private final ComponentImpl componentImpl;

    private final ThirdComponentImpl thirdComponentImpl = this;

    Provider<ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent.Factory> thirdActivitySubcomponentFactoryProvider;

    Provider<ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent.Factory> thirdInputCodeFragmentSubcomponentFactoryProvider;

    Provider<ViewModel> provideSessionViewModelProvider;

    Provider<OtpTypeRepository> otpTypeRepositoryProvider;

    Provider<ViewModel> provideGetOtpTypeViewModelProvider;

    ThirdComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(2);
      mapBuilder.put(ThirdActivity.class, ((Provider) (thirdActivitySubcomponentFactoryProvider)));
      mapBuilder.put(ThirdInputCodeFragment.class, ((Provider) (thirdInputCodeFragmentSubcomponentFactoryProvider)));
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
      mapBuilder.put(SessionViewModel.class, provideSessionViewModelProvider);
      mapBuilder.put(GetOtpTypeViewModel.class, provideGetOtpTypeViewModelProvider);
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return ThirdViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.thirdActivitySubcomponentFactoryProvider = new Provider<ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent.Factory>() {
        @Override
        public ThirdUiModule_ThirdActivity.ThirdActivitySubcomponent.Factory get() {
          return new ThirdActivitySubcomponentFactory(componentImpl, thirdComponentImpl);
        }
      };
      this.thirdInputCodeFragmentSubcomponentFactoryProvider = new Provider<ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent.Factory>() {
        @Override
        public ThirdUiModule_ThirdInputCodeFragment.ThirdInputCodeFragmentSubcomponent.Factory get(
            ) {
          return new ThirdInputCodeFragmentSubcomponentFactory(componentImpl, thirdComponentImpl);
        }
      };
      this.provideSessionViewModelProvider = ThirdViewModelModule_ProvideSessionViewModelFactory.create(SessionRepository_Factory.create());
      this.otpTypeRepositoryProvider = OtpTypeRepository_Factory.create(ThirdViewModelModule_ProvideConfigApiFactory.create());
      this.provideGetOtpTypeViewModelProvider = ThirdViewModelModule_ProvideGetOtpTypeViewModelFactory.create(otpTypeRepositoryProvider, RequestHelper_Factory.create());
    }

    @Override
    public void inject(ThirdInjector holder) {
      injectThirdInjector(holder);
    }

    private ThirdInjector injectThirdInjector(ThirdInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ComponentImpl implements ThirdAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public ThirdComponent.Factory thirdComponent() {
      return new ThirdComponentFactory(componentImpl);
    }
  }
}
