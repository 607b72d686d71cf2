package com.jalrovik.injection;

import androidx.lifecycle.ViewModel;
import com.jalrovik.component.FamilyShareComponent;
import com.jalrovik.inject.InjectorHolder_MembersInjector;
import com.jalrovik.repository.FamilyShareRepository;
import com.jalrovik.repository.FamilyShareRepository_Factory;
import com.platform.usercenter.family.ui.FamilyShareActivity;
import com.platform.usercenter.family.ui.FamilyShareActivity_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment_MembersInjector;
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
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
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

  private static final class FamilyShareHomeFragmentSubcomponentFactory implements FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareHomeFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent create(
        FamilyShareHomeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareHomeFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareInviteListFragmentSubcomponentFactory implements FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareInviteListFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent create(
        FamilyShareInviteListFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareInviteListFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareShowInviteListFragmentSubcomponentFactory implements FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareShowInviteListFragmentSubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent create(
        FamilyShareInviteListFragment.FamilyShareShowInviteListFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareShowInviteListFragmentSubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
    }
  }

  private static final class FamilyShareActivitySubcomponentFactory implements FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyShareActivitySubcomponentFactory(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent create(
        FamilyShareActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new FamilyShareActivitySubcomponentImpl(componentImpl, familyShareComponentImpl, arg0);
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
      FamilyShareStartGuideFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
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
      FamilyShareMembersFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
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
      FamilyShareMemberInfoFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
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
      FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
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
      FamilyShareSendInviteFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
      return instance;
    }
  }

  private static final class FamilyShareHomeFragmentSubcomponentImpl implements FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareHomeFragmentSubcomponentImpl familyShareHomeFragmentSubcomponentImpl = this;

    FamilyShareHomeFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl, FamilyShareHomeFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareHomeFragment arg0) {
      injectFamilyShareHomeFragment(arg0);
    }

    private FamilyShareHomeFragment injectFamilyShareHomeFragment(
        FamilyShareHomeFragment instance) {
      FamilyShareHomeFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
      return instance;
    }
  }

  private static final class FamilyShareInviteListFragmentSubcomponentImpl implements FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareInviteListFragmentSubcomponentImpl familyShareInviteListFragmentSubcomponentImpl = this;

    FamilyShareInviteListFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareInviteListFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareInviteListFragment arg0) {
      injectFamilyShareInviteListFragment(arg0);
    }

    private FamilyShareInviteListFragment injectFamilyShareInviteListFragment(
        FamilyShareInviteListFragment instance) {
      FamilyShareInviteListFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
      return instance;
    }
  }

  private static final class FamilyShareShowInviteListFragmentSubcomponentImpl implements FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareShowInviteListFragmentSubcomponentImpl familyShareShowInviteListFragmentSubcomponentImpl = this;

    FamilyShareShowInviteListFragmentSubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl,
        FamilyShareInviteListFragment.FamilyShareShowInviteListFragment arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment arg0) {
      injectFamilyShareShowInviteListFragment(arg0);
    }

    private FamilyShareInviteListFragment.FamilyShareShowInviteListFragment injectFamilyShareShowInviteListFragment(
        FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance) {
      FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) (((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider)).get()));
      return instance;
    }
  }

  private static final class FamilyShareActivitySubcomponentImpl implements FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    private final FamilyShareActivitySubcomponentImpl familyShareActivitySubcomponentImpl = this;

    FamilyShareActivitySubcomponentImpl(ComponentImpl componentImpl,
        FamilyShareComponentImpl familyShareComponentImpl, FamilyShareActivity arg0Param) {
      this.componentImpl = componentImpl;
      this.familyShareComponentImpl = familyShareComponentImpl;


    }

    @Override
    public void inject(FamilyShareActivity arg0) {
      injectFamilyShareActivity(arg0);
    }

    private FamilyShareActivity injectFamilyShareActivity(FamilyShareActivity instance) {
      FamilyShareActivity_MembersInjector.injectViewModelFactory(instance, DoubleCheck.lazy(((Provider) (familyShareComponentImpl.familyShareViewModelFactoryProvider))));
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

    Provider<FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent.Factory> familyShareHomeFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent.Factory> familyShareInviteListFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent.Factory> familyShareShowInviteListFragmentSubcomponentFactoryProvider;

    Provider<FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent.Factory> familyShareActivitySubcomponentFactoryProvider;

    Provider<FamilyShareRepository> familyShareRepositoryProvider;

    Provider<ViewModel> provideFamilyShareViewModelProvider;

    Provider mapOfClassOfViewModelAndProviderOfViewModelProvider;

    Provider<FamilyShareViewModelFactory> familyShareViewModelFactoryProvider;

    FamilyShareComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(9);
      mapBuilder.put(FamilyShareStartGuideFragment.class, ((Provider) (familyShareStartGuideFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMembersFragment.class, ((Provider) (familyShareMembersFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMemberInfoFragment.class, ((Provider) (familyShareMemberInfoFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.class, ((Provider) (familyShareShowMemberInfoFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareSendInviteFragment.class, ((Provider) (familyShareSendInviteFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareHomeFragment.class, ((Provider) (familyShareHomeFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareInviteListFragment.class, ((Provider) (familyShareInviteListFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.class, ((Provider) (familyShareShowInviteListFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(FamilyShareActivity.class, ((Provider) (familyShareActivitySubcomponentFactoryProvider)));
      return mapBuilder.build();
    }

    Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(
        ) {
      return mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder();
    }

    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObject(), Collections.<String, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>emptyMap());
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
      this.familyShareHomeFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_HomeFragment.FamilyShareHomeFragmentSubcomponent.Factory get() {
          return new FamilyShareHomeFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareInviteListFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_InviteListFragment.FamilyShareInviteListFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareInviteListFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareShowInviteListFragmentSubcomponentFactoryProvider = new Provider<FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_ShowInviteListFragment.FamilyShareShowInviteListFragmentSubcomponent.Factory get(
            ) {
          return new FamilyShareShowInviteListFragmentSubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareActivitySubcomponentFactoryProvider = new Provider<FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent.Factory>() {
        @Override
        public FamilyShareUiModule_FamilyShareActivity.FamilyShareActivitySubcomponent.Factory get(
            ) {
          return new FamilyShareActivitySubcomponentFactory(componentImpl, familyShareComponentImpl);
        }
      };
      this.familyShareRepositoryProvider = FamilyShareRepository_Factory.create(FamilyShareAppModule_ProvideFamilyShareApiFactory.create());
      this.provideFamilyShareViewModelProvider = FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory.create(familyShareRepositoryProvider);
      this.mapOfClassOfViewModelAndProviderOfViewModelProvider = mapOfClassOfViewModelAndProviderOfViewModelBuilder();
      this.familyShareViewModelFactoryProvider = FamilyShareViewModelFactory_Factory.create(mapOfClassOfViewModelAndProviderOfViewModelProvider);
    }

    MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfViewModelAndProviderOfViewModelBuilder(
        ) {
      MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> builder = MapProviderFactory.builder(2);
      builder.put(FamilyShareViewModel.class, provideFamilyShareViewModelProvider);
      builder.put(FamilyShareSessionViewModel.class, FamilyShareViewModelModule_ProvideSessionViewModelFactory.create());
      return builder.build();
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
