package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.ConfigApi;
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
public final class ThirdViewModelModule_ProvideConfigApiFactory implements Factory<ConfigApi> {
  @Override
  public ConfigApi get() {
    return provideConfigApi();
  }

  public static ThirdViewModelModule_ProvideConfigApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigApi provideConfigApi() {
    return Preconditions.checkNotNullFromProvides(ThirdViewModelModule.provideConfigApi());
  }

  private static final class InstanceHolder {
    static final ThirdViewModelModule_ProvideConfigApiFactory INSTANCE = new ThirdViewModelModule_ProvideConfigApiFactory();
  }
}
