package com.jalrovik.repository;

import com.platform.usercenter.api.FamilyShareApi;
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
public final class FamilyShareRepository_Factory implements Factory<FamilyShareRepository> {
  private final Provider<FamilyShareApi> apiProvider;

  private FamilyShareRepository_Factory(Provider<FamilyShareApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FamilyShareRepository get() {
    return newInstance(apiProvider.get());
  }

  public static FamilyShareRepository_Factory create(Provider<FamilyShareApi> apiProvider) {
    return new FamilyShareRepository_Factory(apiProvider);
  }

  public static FamilyShareRepository newInstance(FamilyShareApi api) {
    return new FamilyShareRepository(api);
  }
}
