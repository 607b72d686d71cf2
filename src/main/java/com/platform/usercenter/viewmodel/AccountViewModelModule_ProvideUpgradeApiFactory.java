package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.UpgradeApi;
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
public final class AccountViewModelModule_ProvideUpgradeApiFactory implements Factory<UpgradeApi> {
  @Override
  public UpgradeApi get() {
    return provideUpgradeApi();
  }

  public static AccountViewModelModule_ProvideUpgradeApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpgradeApi provideUpgradeApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideUpgradeApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideUpgradeApiFactory INSTANCE = new AccountViewModelModule_ProvideUpgradeApiFactory();
  }
}
