package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.LoginApi;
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
public final class AccountViewModelModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  @Override
  public LoginApi get() {
    return provideLoginApi();
  }

  public static AccountViewModelModule_ProvideLoginApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginApi provideLoginApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideLoginApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideLoginApiFactory INSTANCE = new AccountViewModelModule_ProvideLoginApiFactory();
  }
}
