package com.jalrovik.repository;

import com.platform.usercenter.api.CheckBindScreenApi;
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
public final class ScreenRepository_Factory implements Factory<ScreenRepository> {
  private final Provider<CheckBindScreenApi> apiProvider;

  private ScreenRepository_Factory(Provider<CheckBindScreenApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ScreenRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ScreenRepository_Factory create(Provider<CheckBindScreenApi> apiProvider) {
    return new ScreenRepository_Factory(apiProvider);
  }

  public static ScreenRepository newInstance(CheckBindScreenApi api) {
    return new ScreenRepository(api);
  }
}
