package com.jalrovik.repository;

import com.platform.usercenter.api.LoginApi;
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
public final class PasswordRepository_Factory implements Factory<PasswordRepository> {
  private final Provider<LoginApi> apiProvider;

  private PasswordRepository_Factory(Provider<LoginApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PasswordRepository get() {
    return newInstance(apiProvider.get());
  }

  public static PasswordRepository_Factory create(Provider<LoginApi> apiProvider) {
    return new PasswordRepository_Factory(apiProvider);
  }

  public static PasswordRepository newInstance(LoginApi api) {
    return new PasswordRepository(api);
  }
}
