package com.jalrovik.inject;

import com.jalrovik.repository.UserRepository;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule_ProvideStorageRepositoryFactory;
import com.platform.usercenter.service.UserInfoService;
import com.platform.usercenter.service.UserInfoService_MembersInjector;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideUserGuideApiFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory;
import dagger.internal.DaggerGenerated;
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
public final class DaggerSettingAppComponent {
  private DaggerSettingAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SettingAppComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public SettingAppComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class SettingServiceComponentFactory implements SettingServiceComponent.Factory {
    private final ComponentImpl componentImpl;

    private SettingServiceComponentFactory(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public SettingServiceComponent create() {
      return new SettingServiceComponentImpl(componentImpl);
    }
  }

  private static final class SettingServiceComponentImpl implements SettingServiceComponent {
    private final ComponentImpl componentImpl;

    private final SettingServiceComponentImpl settingServiceComponentImpl = this;

    SettingServiceComponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;


    }

    UserRepository userRepository() {
      return new UserRepository(UserInfoViewModelModule_ProvideUserGuideApiFactory.provideUserGuideApi(), UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory.provideUserInfoOmojiApi(), StorageRepositoryModule_ProvideStorageRepositoryFactory.provideStorageRepository());
    }

    @Override
    public void inject(UserInfoService service) {
      injectUserInfoService(service);
    }

    private UserInfoService injectUserInfoService(UserInfoService instance) {
      UserInfoService_MembersInjector.injectInfoRepository(instance, userRepository());
      return instance;
    }
  }

  private static final class ComponentImpl implements SettingAppComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    @Override
    public SettingServiceComponent.Factory serviceComponentFactory() {
      return new SettingServiceComponentFactory(componentImpl);
    }
  }
}
