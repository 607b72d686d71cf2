package com.platform.usercenter.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class CloudViewModelModule_ProvideCloudVersionValidFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideCloudVersionValid();
  }

  public static CloudViewModelModule_ProvideCloudVersionValidFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideCloudVersionValid() {
    return CloudViewModelModule.provideCloudVersionValid();
  }

  private static final class InstanceHolder {
    static final CloudViewModelModule_ProvideCloudVersionValidFactory INSTANCE = new CloudViewModelModule_ProvideCloudVersionValidFactory();
  }
}
