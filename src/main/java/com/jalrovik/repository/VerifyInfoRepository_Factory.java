package com.jalrovik.repository;

import com.platform.usercenter.api.VerifyApi;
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
public final class VerifyInfoRepository_Factory implements Factory<VerifyInfoRepository> {
  private final Provider<VerifyApi> apiProvider;

  private VerifyInfoRepository_Factory(Provider<VerifyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VerifyInfoRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VerifyInfoRepository_Factory create(Provider<VerifyApi> apiProvider) {
    return new VerifyInfoRepository_Factory(apiProvider);
  }

  public static VerifyInfoRepository newInstance(VerifyApi api) {
    return new VerifyInfoRepository(api);
  }
}
