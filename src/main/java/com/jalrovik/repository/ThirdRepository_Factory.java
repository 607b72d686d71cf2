package com.jalrovik.repository;

import com.platform.usercenter.api.ThirdAccountApi;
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
public final class ThirdRepository_Factory implements Factory<ThirdRepository> {
  private final Provider<ThirdAccountApi> apiProvider;

  private ThirdRepository_Factory(Provider<ThirdAccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ThirdRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ThirdRepository_Factory create(Provider<ThirdAccountApi> apiProvider) {
    return new ThirdRepository_Factory(apiProvider);
  }

  public static ThirdRepository newInstance(ThirdAccountApi api) {
    return new ThirdRepository(api);
  }
}
