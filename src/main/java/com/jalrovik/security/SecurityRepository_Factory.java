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
public final class SecurityRepository_Factory implements Factory<SecurityRepository> {
  private final Provider<LoginSecurityApi> apiProvider;

  private SecurityRepository_Factory(Provider<LoginSecurityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SecurityRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SecurityRepository_Factory create(Provider<LoginSecurityApi> apiProvider) {
    return new SecurityRepository_Factory(apiProvider);
  }

  public static SecurityRepository newInstance(LoginSecurityApi api) {
    return new SecurityRepository(api);
  }
}
