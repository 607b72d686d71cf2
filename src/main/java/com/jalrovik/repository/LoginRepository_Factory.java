package com.jalrovik.repository;

import com.platform.usercenter.api.LoginApi;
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
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<VerifyApi> verifyApiProvider;

  private LoginRepository_Factory(Provider<LoginApi> apiProvider,
      Provider<VerifyApi> verifyApiProvider) {
    this.apiProvider = apiProvider;
    this.verifyApiProvider = verifyApiProvider;
  }

  @Override
  public LoginRepository get() {
    return newInstance(apiProvider.get(), verifyApiProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginApi> apiProvider,
      Provider<VerifyApi> verifyApiProvider) {
    return new LoginRepository_Factory(apiProvider, verifyApiProvider);
  }

  public static LoginRepository newInstance(LoginApi api, VerifyApi verifyApi) {
    return new LoginRepository(api, verifyApi);
  }
}
