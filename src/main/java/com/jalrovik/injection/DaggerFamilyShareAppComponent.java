package com.jalrovik.injection;

import androidx.lifecycle.ViewModel;
import com.jalrovik.component.FamilyShareComponent;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.FamilyShareRepository;
import com.jalrovik.repository.FamilyShareRepository_Factory;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment_MembersInjector;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelFactory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelFactory_Factory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelModule_ProvideSessionViewModelFactory;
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
public final class DaggerFamilyShareAppComponent {
  private DaggerFamilyShareAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static FamilyShareAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public FamilyShareAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class FamilyShareComponentFactory implements FamilyShareComponent.Factory {
    private final ComponentImpl componentImpl;

    private FamilyShareComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public FamilyShareComponent create() {
      return new FamilyShareComponentImpl(componentImpl);
    }
  }

  private static final class FamilyShareStartGuideFragmentSubcomponentFactory implements FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareStartGuideFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent create(
        FamilyShareStartGuideFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareStartGuideFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareMembersFragmentSubcomponentFactory implements FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareMembersFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent create(
        FamilyShareMembersFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareMembersFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareMemberInfoFragmentSubcomponentFactory implements FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareMemberInfoFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent create(
        FamilyShareMemberInfoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareMemberInfoFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareShowMemberInfoFragmentSubcomponentFactory implements FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareShowMemberInfoFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent create(
        FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareShowMemberInfoFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareSendInviteFragmentSubcomponentFactory implements FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareSendInviteFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent create(
        FamilyShareSendInviteFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareSendInviteFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareStartGuideFragmentSubcomponentImpl implements FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareStartGuideFragmentSubcomponentImpl familyShareStartGuideFragmentSubcomponentImpl = this;

    FamilyShareStartGuideFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareStartGuideFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareStartGuideFragment arg0) {
      injectFamilyShareStartGuideFragment(arg0);
    }

    private FamilyShareStartGuideFragment injectFamilyShareStartGuideFragment(
        FamilyShareStartGuideFragment instance) {
      FamilyShareStartGuideFragment_MembersInjector.injectViewModelFactory(instance, familyShareComponentImpl.familyShareViewModelFactory());
      return instance;
    }
  }

  private static final class FamilyShareMembersFragmentSubcomponentImpl implements FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareMembersFragmentSubcomponentImpl familyShareMembersFragmentSubcomponentImpl = this;

    FamilyShareMembersFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl, FamilyShareMembersFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareMembersFragment arg0) {
      injectFamilyShareMembersFragment(arg0);
    }

    private FamilyShareMembersFragment injectFamilyShareMembersFragment(
        FamilyShareMembersFragment instance) {
      FamilyShareMembersFragment_MembersInjector.injectViewModelFactory(instance, familyShareComponentImpl.familyShareViewModelFactory());
      return instance;
    }
  }

  private static final class FamilyShareMemberInfoFragmentSubcomponentImpl implements FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareMemberInfoFragmentSubcomponentImpl familyShareMemberInfoFragmentSubcomponentImpl = this;

    FamilyShareMemberInfoFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareMemberInfoFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareMemberInfoFragment arg0) {
      injectFamilyShareMemberInfoFragment(arg0);
    }

    private FamilyShareMemberInfoFragment injectFamilyShareMemberInfoFragment(
        FamilyShareMemberInfoFragment instance) {
      FamilyShareMemberInfoFragment_MembersInjector.injectViewModelFactory(instance, familyShareComponentImpl.familyShareViewModelFactory());
      return instance;
    }
  }

  private static final class FamilyShareShowMemberInfoFragmentSubcomponentImpl implements FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareShowMemberInfoFragmentSubcomponentImpl familyShareShowMemberInfoFragmentSubcomponentImpl = this;

    FamilyShareShowMemberInfoFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment arg0) {
      injectFamilyShareShowMemberInfoFragment(arg0);
    }

    private FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment injectFamilyShareShowMemberInfoFragment(
        FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment instance) {
      FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector.injectViewModelFactory(instance, familyShareComponentImpl.familyShareViewModelFactory());
      return instance;
    }
  }

  private static final class FamilyShareSendInviteFragmentSubcomponentImpl implements FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareSendInviteFragmentSubcomponentImpl familyShareSendInviteFragmentSubcomponentImpl = this;

    FamilyShareSendInviteFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareSendInviteFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareSendInviteFragment arg0) {
      injectFamilyShareSendInviteFragment(arg0);
    }

    private FamilyShareSendInviteFragment injectFamilyShareSendInviteFragment(
        FamilyShareSendInviteFragment instance) {
      FamilyShareSendInviteFragment_MembersInjector.injectViewModelFactory(instance, familyShareComponentImpl.familyShareViewModelFactory());
      return instance;
    }
  }

  private static final class FamilyShareComponentImpl implements FamilyShareComponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl = this;

    Provider<FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent.Factory> familyShareStartGuideFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent.Factory> familyShareMembersFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent.Factory> familyShareMemberInfoFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent.Factory> familyShareShowMemberInfoFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent.Factory> familyShareSendInviteFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareRepository> familyShareRepositoryProvider;

    Provider<ViewModel> provideFamilyShareViewModelProvider;

    FamilyShareComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(5);
      mapBuilder.put(FamilyShareStartGuideFragment.class, ((Provider) (familyShareStartGuideFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMembersFragment.class, ((Provider) (familyShareMembersFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMemberInfoFragment.class, ((Provider) (familyShareMemberInfoFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.class, ((Provider) (familyShareShowMemberInfoFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareSendInviteFragment.class, ((Provider) (familyShareSendInviteFragmentSubcomponentFactoryProvider)));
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
      mapBuilder.put(FamilyShareViewModel.class, provideFamilyShareViewModelProvider);
      mapBuilder.put(FamilyShareSessionViewModel.class, FamilyShareViewModelModule_ProvideSessionViewModelFactory.create());
      return mapBuilder.build();
    }

    Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfViewModelAndProviderOfViewModel(
        ) {
      return mapOfClassOfViewModelAndProviderOfViewModelBuilder();
    }

    FamilyShareViewModelFactory familyShareViewModelFactory() {
      return FamilyShareViewModelFactory_Factory.newInstance(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.familyShareStartGuideFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_StartGuideFragment.FamilyShareStartGuideFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareStartGuideFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareMembersFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_MembersFragment.FamilyShareMembersFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareMembersFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareMemberInfoFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_MemberInfoFragment.FamilyShareMemberInfoFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareMemberInfoFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareShowMemberInfoFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_ShowMemberInfoFragment.FamilyShareShowMemberInfoFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareShowMemberInfoFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareSendInviteFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_SendInviteFragment.FamilyShareSendInviteFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareSendInviteFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareRepositoryProvider = FamilyShareRepository_Factory.create(FamilyShareAppModule_ProvideFamilyShareApiFactory.create());
      this.provideFamilyShareViewModelProvider = FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory.create(familyShareRepositoryProvider);
    }

    @Override
    public void inject(FamilyShareInjector holder) {
      injectFamilyShareInjector(holder);
    }

    private FamilyShareInjector injectFamilyShareInjector(FamilyShareInjector instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ComponentImpl implements FamilyShareAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public FamilyShareComponent.Factory familyComponent() {
      return new FamilyShareComponentFactory(componentImpl);
    }
  }
}
