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
public final class ComponentConfigRepository_Factory implements Factory<ComponentConfigRepository> {
  private final Provider<ConfigApi> apiProvider;

  private ComponentConfigRepository_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ComponentConfigRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ComponentConfigRepository_Factory create(Provider<ConfigApi> apiProvider) {
    return new ComponentConfigRepository_Factory(apiProvider);
  }

  public static ComponentConfigRepository newInstance(ConfigApi api) {
    return new ComponentConfigRepository(api);
  }
}
