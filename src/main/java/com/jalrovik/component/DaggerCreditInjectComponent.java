package com.jalrovik.component;

import androidx.lifecycle.ViewModel;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.CreditRepositoryImpl;
import com.jalrovik.repository.CreditRepositoryImpl_Factory;
import com.jalrovik.viewmodel.SignGiftViewModel;
import com.platform.usercenter.credits.ui.BaseTabFragment;
import com.platform.usercenter.credits.ui.BaseTabFragment_MembersInjector;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity_MembersInjector;
import com.platform.usercenter.credits.ui.SignGiftListActivity;
import com.platform.usercenter.credits.ui.SignGiftListActivity_MembersInjector;
import com.platform.usercenter.credits.ui.vm.CreditViewModelModule_ProvideFactoryFactory;
import com.platform.usercenter.credits.ui.vm.CreditViewModelModule_ProvideSignViewModelFactory;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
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
public final class DaggerCreditInjectComponent {
  private DaggerCreditInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CreditInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public CreditInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class BaseTabFragmentSubcomponentFactory implements CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private BaseTabFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent create(BaseTabFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BaseTabFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignGiftListActivitySubcomponentFactory implements CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignGiftListActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent create(
        SignGiftListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignGiftListActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class SignGiftDetailActivitySubcomponentFactory implements CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private SignGiftDetailActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent create(
        SignGiftDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignGiftDetailActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class BaseTabFragmentSubcomponentImpl implements CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final BaseTabFragmentSubcomponentImpl baseTabFragmentSubcomponentImpl = this;

    BaseTabFragmentSubcomponentImpl(ComponentImpl componentImpl, BaseTabFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(BaseTabFragment arg0) {
      injectBaseTabFragment(arg0);
    }

    private BaseTabFragment injectBaseTabFragment(BaseTabFragment instance) {
      BaseTabFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class SignGiftListActivitySubcomponentImpl implements CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignGiftListActivitySubcomponentImpl signGiftListActivitySubcomponentImpl = this;

    SignGiftListActivitySubcomponentImpl(ComponentImpl componentImpl,
        SignGiftListActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    SignGiftViewModel signGiftViewModel() {
      return new SignGiftViewModel(new CreditRepositoryImpl());
    }

    @Override
    public void inject(SignGiftListActivity arg0) {
      injectSignGiftListActivity(arg0);
    }

    private SignGiftListActivity injectSignGiftListActivity(SignGiftListActivity instance) {
      SignGiftListActivity_MembersInjector.injectSignGiftViewModel(instance, signGiftViewModel());
      return instance;
    }
  }

  private static final class SignGiftDetailActivitySubcomponentImpl implements CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final SignGiftDetailActivitySubcomponentImpl signGiftDetailActivitySubcomponentImpl = this;

    SignGiftDetailActivitySubcomponentImpl(ComponentImpl componentImpl,
        SignGiftDetailActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    SignGiftViewModel signGiftViewModel() {
      return new SignGiftViewModel(new CreditRepositoryImpl());
    }

    @Override
    public void inject(SignGiftDetailActivity arg0) {
      injectSignGiftDetailActivity(arg0);
    }

    private SignGiftDetailActivity injectSignGiftDetailActivity(SignGiftDetailActivity instance) {
      SignGiftDetailActivity_MembersInjector.injectSignGiftDetailViewModel(instance, signGiftViewModel());
      return instance;
    }
  }

  private static final class ComponentImpl implements CreditInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory> baseTabFragmentSubcomponentFactoryProvider;

    Provider<CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory> signGiftListActivitySubcomponentFactoryProvider;

    Provider<CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory> signGiftDetailActivitySubcomponentFactoryProvider;

    Provider<ViewModel> provideSignViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(3);
      mapBuilder.put(BaseTabFragment.class, ((Provider) (baseTabFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(SignGiftListActivity.class, ((Provider) (signGiftListActivitySubcomponentFactoryProvider)));
      mapBuilder.put(SignGiftDetailActivity.class, ((Provider) (signGiftDetailActivitySubcomponentFactoryProvider)));
      return mapBuilder.build();
    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder();
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(SignViewModel.class, provideSignViewModelProvider);
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return CreditViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.baseTabFragmentSubcomponentFactoryProvider = new Provider<CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory>() {
        @Override
        public CreditUiModule_BaseTabFragment.BaseTabFragmentSubcomponent.Factory get() {
          return new BaseTabFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.signGiftListActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignGiftListActivity.SignGiftListActivitySubcomponent.Factory get() {
          return new SignGiftListActivitySubcomponentFactory(componentImpl);
        }
      };
      this.signGiftDetailActivitySubcomponentFactoryProvider = new Provider<CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory>() {
        @Override
        public CreditUiModule_SignGiftDetailActivity.SignGiftDetailActivitySubcomponent.Factory get(
            ) {
          return new SignGiftDetailActivitySubcomponentFactory(componentImpl);
        }
      };
      this.provideSignViewModelProvider = CreditViewModelModule_ProvideSignViewModelFactory.create(CreditRepositoryImpl_Factory.create());
    }

    @Override
    public void inject(ComponentHolder holder) {
      injectComponentHolder(holder);
    }

    private ComponentHolder injectComponentHolder(ComponentHolder instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
