package com.jalrovik.repository;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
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
public final class OnlineDeviceRepository_Factory implements Factory<OnlineDeviceRepository> {
  private final Provider<LoginSecurityApi> apiProvider;

  private OnlineDeviceRepository_Factory(Provider<LoginSecurityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OnlineDeviceRepository get() {
    return newInstance(apiProvider.get());
  }

  public static OnlineDeviceRepository_Factory create(Provider<LoginSecurityApi> apiProvider) {
    return new OnlineDeviceRepository_Factory(apiProvider);
  }

  public static OnlineDeviceRepository newInstance(LoginSecurityApi api) {
    return new OnlineDeviceRepository(api);
  }
}
