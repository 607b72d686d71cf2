package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory implements Factory<LoginSecurityApi> {
  @Override
  public LoginSecurityApi get() {
    return provideLoginSecurityApi();
  }

  public static LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginSecurityApi provideLoginSecurityApi() {
    return Preconditions.checkNotNullFromProvides(LoginSecurityViewModelModule.provideLoginSecurityApi());
  }

  private static final class InstanceHolder {
    static final LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory INSTANCE = new LoginSecurityViewModelModule_ProvideLoginSecurityApiFactory();
  }
}
