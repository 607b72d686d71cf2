package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.ThirdAccountApi;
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
public final class AccountViewModelModule_ProvideThirdAccountApiFactory implements Factory<ThirdAccountApi> {
  @Override
  public ThirdAccountApi get() {
    return provideThirdAccountApi();
  }

  public static AccountViewModelModule_ProvideThirdAccountApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThirdAccountApi provideThirdAccountApi() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideThirdAccountApi());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideThirdAccountApiFactory INSTANCE = new AccountViewModelModule_ProvideThirdAccountApiFactory();
  }
}
