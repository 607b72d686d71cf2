package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.RefreshTokenApi;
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
public final class DiffViewModelModule_ProvideRefreshTokenApiFactory implements Factory<RefreshTokenApi> {
  @Override
  public RefreshTokenApi get() {
    return provideRefreshTokenApi();
  }

  public static DiffViewModelModule_ProvideRefreshTokenApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefreshTokenApi provideRefreshTokenApi() {
    return Preconditions.checkNotNullFromProvides(DiffViewModelModule.provideRefreshTokenApi());
  }

  private static final class InstanceHolder {
    static final DiffViewModelModule_ProvideRefreshTokenApiFactory INSTANCE = new DiffViewModelModule_ProvideRefreshTokenApiFactory();
  }
}
