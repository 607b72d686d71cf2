package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.BiometricApi;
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
public final class AccountViewModelModule_ProvideBiometricApiFactory implements Factory<BiometricApi> {
  @Override
  public BiometricApi get() {
    return provideBiometricApi();
  }

  public static AccountViewModelModule_ProvideBiometricApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BiometricApi provideBiometricApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideBiometricApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideBiometricApiFactory INSTANCE = new AccountViewModelModule_ProvideBiometricApiFactory();
  }
}
