package com.jalrovik.repository;

import com.platform.usercenter.api.RegisterApi;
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
public final class RegisterRepository_Factory implements Factory<RegisterRepository> {
  private final Provider<RegisterApi> apiProvider;

  private final Provider<VerifyApi> verifyApiProvider;

  private RegisterRepository_Factory(Provider<RegisterApi> apiProvider,
      Provider<VerifyApi> verifyApiProvider) {
    this.apiProvider = apiProvider;
    this.verifyApiProvider = verifyApiProvider;
  }

  @Override
  public RegisterRepository get() {
    return newInstance(apiProvider.get(), verifyApiProvider.get());
  }

  public static RegisterRepository_Factory create(Provider<RegisterApi> apiProvider,
      Provider<VerifyApi> verifyApiProvider) {
    return new RegisterRepository_Factory(apiProvider, verifyApiProvider);
  }

  public static RegisterRepository newInstance(RegisterApi api, VerifyApi verifyApi) {
    return new RegisterRepository(api, verifyApi);
  }
}
