package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.LogoutApi;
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
public final class ApkViewModelModule_ProvideLogoutApiFactory implements Factory<LogoutApi> {
  @Override
  public LogoutApi get() {
    return provideLogoutApi();
  }

  public static ApkViewModelModule_ProvideLogoutApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutApi provideLogoutApi() {
    return Preconditions.checkNotNullFromProvides(ApkViewModelModule.provideLogoutApi());
  }

  private static final class InstanceHolder {
    static final ApkViewModelModule_ProvideLogoutApiFactory INSTANCE = new ApkViewModelModule_ProvideLogoutApiFactory();
  }
}
