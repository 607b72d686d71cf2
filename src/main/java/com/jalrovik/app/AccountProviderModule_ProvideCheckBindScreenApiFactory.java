package com.jalrovik.app;

import com.platform.usercenter.api.CheckBindScreenApi;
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
public final class AccountProviderModule_ProvideCheckBindScreenApiFactory implements Factory<CheckBindScreenApi> {
  @Override
  public CheckBindScreenApi get() {
    return provideCheckBindScreenApi();
  }

  public static AccountProviderModule_ProvideCheckBindScreenApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckBindScreenApi provideCheckBindScreenApi() {
    return Preconditions.checkNotNullFromProvides(AccountProviderModule.provideCheckBindScreenApi());
  }

  private static final class InstanceHolder {
    static final AccountProviderModule_ProvideCheckBindScreenApiFactory INSTANCE = new AccountProviderModule_ProvideCheckBindScreenApiFactory();
  }
}
