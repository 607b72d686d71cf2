package com.platform.usercenter.viewmodel;

import com.platform.usercenter.provider.IUpwardProvider;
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
public final class AccountViewModelModule_ProvideUpwardProviderFactory implements Factory<IUpwardProvider> {
  @Override
  public IUpwardProvider get() {
    return provideUpwardProvider();
  }

  public static AccountViewModelModule_ProvideUpwardProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IUpwardProvider provideUpwardProvider() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideUpwardProvider());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideUpwardProviderFactory INSTANCE = new AccountViewModelModule_ProvideUpwardProviderFactory();
  }
}
