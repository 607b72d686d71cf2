package com.jalrovik.core;

import com.platform.usercenter.api.CloudServiceApi;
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
public final class DependencyModule_ProvideCloudServiceApiFactory implements Factory<CloudServiceApi> {
  @Override
  public CloudServiceApi get() {
    return provideCloudServiceApi();
  }

  public static DependencyModule_ProvideCloudServiceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudServiceApi provideCloudServiceApi() {
    return Preconditions.checkNotNullFromProvides(DependencyModule.provideCloudServiceApi());
  }

  private static final class InstanceHolder {
    static final DependencyModule_ProvideCloudServiceApiFactory INSTANCE = new DependencyModule_ProvideCloudServiceApiFactory();
  }
}
