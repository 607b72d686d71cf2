package com.jalrovik.repository;

import com.platform.usercenter.api.BiometricApi;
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
public final class BiometricRepository_Factory implements Factory<BiometricRepository> {
  private final Provider<BiometricApi> apiProvider;

  private BiometricRepository_Factory(Provider<BiometricApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BiometricRepository get() {
    return newInstance(apiProvider.get());
  }

  public static BiometricRepository_Factory create(Provider<BiometricApi> apiProvider) {
    return new BiometricRepository_Factory(apiProvider);
  }

  public static BiometricRepository newInstance(BiometricApi api) {
    return new BiometricRepository(api);
  }
}
