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
public final class VerifyRepository_Factory implements Factory<VerifyRepository> {
  private final Provider<SettingUserInfoApi> apiProvider;

  private VerifyRepository_Factory(Provider<SettingUserInfoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VerifyRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VerifyRepository_Factory create(Provider<SettingUserInfoApi> apiProvider) {
    return new VerifyRepository_Factory(apiProvider);
  }

  public static VerifyRepository newInstance(SettingUserInfoApi api) {
    return new VerifyRepository(api);
  }
}
