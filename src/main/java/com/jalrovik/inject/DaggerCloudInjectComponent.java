package com.jalrovik.inject;

import androidx.lifecycle.ViewModel;
import com.jalrovik.core.DependencyModule_ProvideCloudServiceApiFactory;
import com.jalrovik.repository.CloudRepository;
import com.jalrovik.repository.CloudRepository_Factory;
import com.platform.usercenter.basic.core.mvvm.RequestHelper_Factory;
import com.platform.usercenter.ui.CloudActivity;
import com.platform.usercenter.ui.CloudActivity_MembersInjector;
import com.platform.usercenter.ui.CloudGuideFragmentHalfScreen;
import com.platform.usercenter.ui.CloudGuideFragmentHalfScreen_MembersInjector;
import com.platform.usercenter.ui.CloudMergeImgFragment;
import com.platform.usercenter.ui.CloudMergeImgFragment_MembersInjector;
import com.platform.usercenter.ui.CloudSwitchGuideFragment;
import com.platform.usercenter.ui.CloudSwitchGuideFragment_MembersInjector;
import com.platform.usercenter.ui.CloudedFragment;
import com.platform.usercenter.ui.CloudedFragment_MembersInjector;
import com.platform.usercenter.ui.ContactMergeGuideFragment;
import com.platform.usercenter.ui.ContactMergeGuideFragment_MembersInjector;
import com.platform.usercenter.ui.web.CloudAgreementWebFragment;
import com.platform.usercenter.ui.web.CloudAgreementWebFragment_MembersInjector;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;
import com.platform.usercenter.viewmodel.CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory;
import com.platform.usercenter.viewmodel.CloudViewModelModule_ProvideCloudVersionValidFactory;
import com.platform.usercenter.viewmodel.CloudViewModelModule_ProvideFactoryFactory;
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
public final class DaggerCloudInjectComponent {
  private DaggerCloudInjectComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CloudInjectComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public CloudInjectComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ContactMergeGuideFragmentSubcomponentFactory implements CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private ContactMergeGuideFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent create(
        ContactMergeGuideFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContactMergeGuideFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudMergeImgFragmentSubcomponentFactory implements CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudMergeImgFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent create(
        CloudMergeImgFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudMergeImgFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudActivitySubcomponentFactory implements CloudUiModule_CloudActivity.CloudActivitySubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudActivitySubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudActivity.CloudActivitySubcomponent create(CloudActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudActivitySubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudedFragmentSubcomponentFactory implements CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudedFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent create(CloudedFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudedFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudAgreementWebFragmentSubcomponentFactory implements CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudAgreementWebFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent create(
        CloudAgreementWebFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudAgreementWebFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudSwitchGuideFragmentSubcomponentFactory implements CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudSwitchGuideFragmentSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent create(
        CloudSwitchGuideFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudSwitchGuideFragmentSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class CloudGuideFragmentHalfScreenSubcomponentFactory implements CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent.Factory {
    private final ComponentImpl componentImpl;

    private CloudGuideFragmentHalfScreenSubcomponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent create(
        CloudGuideFragmentHalfScreen arg0) {
      Preconditions.checkNotNull(arg0);
      return new CloudGuideFragmentHalfScreenSubcomponentImpl(componentImpl, arg0);
    }
  }

  private static final class ContactMergeGuideFragmentSubcomponentImpl implements CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final ContactMergeGuideFragmentSubcomponentImpl contactMergeGuideFragmentSubcomponentImpl = this;

    ContactMergeGuideFragmentSubcomponentImpl(ComponentImpl componentImpl,
        ContactMergeGuideFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(ContactMergeGuideFragment arg0) {
      injectContactMergeGuideFragment(arg0);
    }

    private ContactMergeGuideFragment injectContactMergeGuideFragment(
        ContactMergeGuideFragment instance) {
      ContactMergeGuideFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CloudMergeImgFragmentSubcomponentImpl implements CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudMergeImgFragmentSubcomponentImpl cloudMergeImgFragmentSubcomponentImpl = this;

    CloudMergeImgFragmentSubcomponentImpl(ComponentImpl componentImpl,
        CloudMergeImgFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudMergeImgFragment arg0) {
      injectCloudMergeImgFragment(arg0);
    }

    private CloudMergeImgFragment injectCloudMergeImgFragment(CloudMergeImgFragment instance) {
      CloudMergeImgFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CloudActivitySubcomponentImpl implements CloudUiModule_CloudActivity.CloudActivitySubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudActivitySubcomponentImpl cloudActivitySubcomponentImpl = this;

    CloudActivitySubcomponentImpl(ComponentImpl componentImpl, CloudActivity arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudActivity arg0) {
      injectCloudActivity(arg0);
    }

    private CloudActivity injectCloudActivity(CloudActivity instance) {
      CloudActivity_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      CloudActivity_MembersInjector.injectCloudVersionValid(instance, CloudViewModelModule_ProvideCloudVersionValidFactory.provideCloudVersionValid());
      return instance;
    }
  }

  private static final class CloudedFragmentSubcomponentImpl implements CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudedFragmentSubcomponentImpl cloudedFragmentSubcomponentImpl = this;

    CloudedFragmentSubcomponentImpl(ComponentImpl componentImpl, CloudedFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudedFragment arg0) {
      injectCloudedFragment(arg0);
    }

    private CloudedFragment injectCloudedFragment(CloudedFragment instance) {
      CloudedFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CloudAgreementWebFragmentSubcomponentImpl implements CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudAgreementWebFragmentSubcomponentImpl cloudAgreementWebFragmentSubcomponentImpl = this;

    CloudAgreementWebFragmentSubcomponentImpl(ComponentImpl componentImpl,
        CloudAgreementWebFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudAgreementWebFragment arg0) {
      injectCloudAgreementWebFragment(arg0);
    }

    private CloudAgreementWebFragment injectCloudAgreementWebFragment(
        CloudAgreementWebFragment instance) {
      CloudAgreementWebFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CloudSwitchGuideFragmentSubcomponentImpl implements CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudSwitchGuideFragmentSubcomponentImpl cloudSwitchGuideFragmentSubcomponentImpl = this;

    CloudSwitchGuideFragmentSubcomponentImpl(ComponentImpl componentImpl,
        CloudSwitchGuideFragment arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudSwitchGuideFragment arg0) {
      injectCloudSwitchGuideFragment(arg0);
    }

    private CloudSwitchGuideFragment injectCloudSwitchGuideFragment(
        CloudSwitchGuideFragment instance) {
      CloudSwitchGuideFragment_MembersInjector.injectViewModelFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class CloudGuideFragmentHalfScreenSubcomponentImpl implements CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent {
    private final ComponentImpl componentImpl;

    private final CloudGuideFragmentHalfScreenSubcomponentImpl cloudGuideFragmentHalfScreenSubcomponentImpl = this;

    CloudGuideFragmentHalfScreenSubcomponentImpl(ComponentImpl componentImpl,
        CloudGuideFragmentHalfScreen arg0Param) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CloudGuideFragmentHalfScreen arg0) {
      injectCloudGuideFragmentHalfScreen(arg0);
    }

    private CloudGuideFragmentHalfScreen injectCloudGuideFragmentHalfScreen(
        CloudGuideFragmentHalfScreen instance) {
      CloudGuideFragmentHalfScreen_MembersInjector.injectMFactory(instance, componentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  private static final class ComponentImpl implements CloudInjectComponent {
    private final ComponentImpl componentImpl = this;

    Provider<CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent.Factory> contactMergeGuideFragmentSubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent.Factory> cloudMergeImgFragmentSubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudActivity.CloudActivitySubcomponent.Factory> cloudActivitySubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent.Factory> cloudedFragmentSubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent.Factory> cloudAgreementWebFragmentSubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent.Factory> cloudSwitchGuideFragmentSubcomponentFactoryProvider;

    Provider<CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent.Factory> cloudGuideFragmentHalfScreenSubcomponentFactoryProvider;

    Provider<CloudRepository> cloudRepositoryProvider;

    Provider<ViewModel> provideCloudFindPhoneViewModelProvider;

    ComponentImpl() {

      initialize();

    }

    Map mapOfClassOfObjectAndProviderOfAndroidInjectorFactoryOfObjectBuilder() {
      MapBuilder mapBuilder = MapBuilder.<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(7);
      mapBuilder.put(ContactMergeGuideFragment.class, ((Provider) (contactMergeGuideFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(CloudMergeImgFragment.class, ((Provider) (cloudMergeImgFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(CloudActivity.class, ((Provider) (cloudActivitySubcomponentFactoryProvider)));
      mapBuilder.put(CloudedFragment.class, ((Provider) (cloudedFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(CloudAgreementWebFragment.class, ((Provider) (cloudAgreementWebFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(CloudSwitchGuideFragment.class, ((Provider) (cloudSwitchGuideFragmentSubcomponentFactoryProvider)));
      mapBuilder.put(CloudGuideFragmentHalfScreen.class, ((Provider) (cloudGuideFragmentHalfScreenSubcomponentFactoryProvider)));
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
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(CloudFindPhoneViewModel.class, provideCloudFindPhoneViewModelProvider);
    }

    androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
      return CloudViewModelModule_ProvideFactoryFactory.provideFactory(mapOfClassOfViewModelAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.contactMergeGuideFragmentSubcomponentFactoryProvider = new Provider<CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent.Factory>() {
        @Override
        public CloudUiModule_ContactMergeGuideFragment.ContactMergeGuideFragmentSubcomponent.Factory get(
            ) {
          return new ContactMergeGuideFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.cloudMergeImgFragmentSubcomponentFactoryProvider = new Provider<CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudMergeImgFragment.CloudMergeImgFragmentSubcomponent.Factory get() {
          return new CloudMergeImgFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.cloudActivitySubcomponentFactoryProvider = new Provider<CloudUiModule_CloudActivity.CloudActivitySubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudActivity.CloudActivitySubcomponent.Factory get() {
          return new CloudActivitySubcomponentFactory(componentImpl);
        }
      };
      this.cloudedFragmentSubcomponentFactoryProvider = new Provider<CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudedFragment.CloudedFragmentSubcomponent.Factory get() {
          return new CloudedFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.cloudAgreementWebFragmentSubcomponentFactoryProvider = new Provider<CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudAgreementWebFragment.CloudAgreementWebFragmentSubcomponent.Factory get(
            ) {
          return new CloudAgreementWebFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.cloudSwitchGuideFragmentSubcomponentFactoryProvider = new Provider<CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudSwitchGuideFragment.CloudSwitchGuideFragmentSubcomponent.Factory get(
            ) {
          return new CloudSwitchGuideFragmentSubcomponentFactory(componentImpl);
        }
      };
      this.cloudGuideFragmentHalfScreenSubcomponentFactoryProvider = new Provider<CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent.Factory>() {
        @Override
        public CloudUiModule_CloudGuideFragmentHalfScreen.CloudGuideFragmentHalfScreenSubcomponent.Factory get(
            ) {
          return new CloudGuideFragmentHalfScreenSubcomponentFactory(componentImpl);
        }
      };
      this.cloudRepositoryProvider = CloudRepository_Factory.create(DependencyModule_ProvideCloudServiceApiFactory.create());
      this.provideCloudFindPhoneViewModelProvider = CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory.create(cloudRepositoryProvider, RequestHelper_Factory.create());
    }

    @Override
    public void inject(InjectManager holder) {
      injectInjectManager(holder);
    }

    private InjectManager injectInjectManager(InjectManager instance) {
      InjectorHolder_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
