package com.jalrovik.repository;

import com.platform.usercenter.api.UpgradeApi;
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
public final class UpgradeRepository_Factory implements Factory<UpgradeRepository> {
  private final Provider<UpgradeApi> apiProvider;

  private UpgradeRepository_Factory(Provider<UpgradeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UpgradeRepository get() {
    return newInstance(apiProvider.get());
  }

  public static UpgradeRepository_Factory create(Provider<UpgradeApi> apiProvider) {
    return new UpgradeRepository_Factory(apiProvider);
  }

  public static UpgradeRepository newInstance(UpgradeApi api) {
    return new UpgradeRepository(api);
  }
}
