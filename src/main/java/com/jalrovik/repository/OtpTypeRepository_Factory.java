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
public final class OtpTypeRepository_Factory implements Factory<OtpTypeRepository> {
  private final Provider<ConfigApi> apiProvider;

  private OtpTypeRepository_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OtpTypeRepository get() {
    return newInstance(apiProvider.get());
  }

  public static OtpTypeRepository_Factory create(Provider<ConfigApi> apiProvider) {
    return new OtpTypeRepository_Factory(apiProvider);
  }

  public static OtpTypeRepository newInstance(ConfigApi api) {
    return new OtpTypeRepository(api);
  }
}
