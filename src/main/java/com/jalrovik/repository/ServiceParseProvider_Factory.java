package com.jalrovik.repository;

import com.platform.usercenter.api.SettingUserInfoApi;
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
public final class ServiceParseProvider_Factory implements Factory<ServiceParseProvider> {
  private final Provider<SettingUserInfoApi> apiProvider;

  private ServiceParseProvider_Factory(Provider<SettingUserInfoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ServiceParseProvider get() {
    return newInstance(apiProvider.get());
  }

  public static ServiceParseProvider_Factory create(Provider<SettingUserInfoApi> apiProvider) {
    return new ServiceParseProvider_Factory(apiProvider);
  }

  public static ServiceParseProvider newInstance(SettingUserInfoApi api) {
    return new ServiceParseProvider(api);
  }
}
