package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.VerifyApi;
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
public final class AccountViewModelModule_ProvideVerifyApiFactory implements Factory<VerifyApi> {
  @Override
  public VerifyApi get() {
    return provideVerifyApi();
  }

  public static AccountViewModelModule_ProvideVerifyApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerifyApi provideVerifyApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideVerifyApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideVerifyApiFactory INSTANCE = new AccountViewModelModule_ProvideVerifyApiFactory();
  }
}
