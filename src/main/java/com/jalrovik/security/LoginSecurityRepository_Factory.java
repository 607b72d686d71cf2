package com.jalrovik.security;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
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
public final class LoginSecurityRepository_Factory implements Factory<LoginSecurityRepository> {
  private final Provider<LoginSecurityApi> apiProvider;

  private LoginSecurityRepository_Factory(Provider<LoginSecurityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginSecurityRepository get() {
    return newInstance(apiProvider.get());
  }

  public static LoginSecurityRepository_Factory create(Provider<LoginSecurityApi> apiProvider) {
    return new LoginSecurityRepository_Factory(apiProvider);
  }

  public static LoginSecurityRepository newInstance(LoginSecurityApi api) {
    return new LoginSecurityRepository(api);
  }
}
