package com.jalrovik.app;

import com.jalrovik.logout.LogoutManager;
import com.jalrovik.repository.LogoutRepository;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule_ProvideStorageRepositoryFactory;
import com.platform.usercenter.provider.UserCenterAccountProvider;
import com.platform.usercenter.provider.UserCenterAccountProvider_MembersInjector;
import com.platform.usercenter.viewmodel.ApkViewModelModule_ProvideLogoutApiFactory;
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
public final class DaggerAppEventsComponent {
  private DaggerAppEventsComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppEventsComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public AppEventsComponent build() {
      return new ComponentImpl();
    }
  }

  private static final class ComponentImpl implements AppEventsComponent {
    private final ComponentImpl componentImpl = this;

    ComponentImpl() {


    }

    LogoutRepository logoutRepository() {
      return new LogoutRepository(ApkViewModelModule_ProvideLogoutApiFactory.provideLogoutApi(), StorageRepositoryModule_ProvideStorageRepositoryFactory.provideStorageRepository());
    }

    LogoutManager logoutManager() {
      return new LogoutManager(logoutRepository());
    }

    @Override
    public void inject(UserCenterAccountProvider provider) {
      injectUserCenterAccountProvider(provider);
    }

    private UserCenterAccountProvider injectUserCenterAccountProvider(
        UserCenterAccountProvider instance) {
      UserCenterAccountProvider_MembersInjector.injectLogoutManager(instance, logoutManager());
      return instance;
    }
  }
}
