package com.jalrovik.repository;

import com.platform.usercenter.api.ConfigApi;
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
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<ConfigApi> apiProvider;

  private ConfigRepository_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<ConfigApi> apiProvider) {
    return new ConfigRepository_Factory(apiProvider);
  }

  public static ConfigRepository newInstance(ConfigApi api) {
    return new ConfigRepository(api);
  }
}
