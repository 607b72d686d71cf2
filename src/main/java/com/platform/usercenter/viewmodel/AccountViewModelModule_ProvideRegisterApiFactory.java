package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.RegisterApi;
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
public final class AccountViewModelModule_ProvideRegisterApiFactory implements Factory<RegisterApi> {
  @Override
  public RegisterApi get() {
    return provideRegisterApi();
  }

  public static AccountViewModelModule_ProvideRegisterApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterApi provideRegisterApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideRegisterApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideRegisterApiFactory INSTANCE = new AccountViewModelModule_ProvideRegisterApiFactory();
  }
}
