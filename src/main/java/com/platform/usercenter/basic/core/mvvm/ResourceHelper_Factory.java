package com.platform.usercenter.basic.core.mvvm;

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
public final class ResourceHelper_Factory implements Factory<ResourceHelper> {
  @Override
  public ResourceHelper get() {
    return newInstance();
  }

  public static ResourceHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourceHelper newInstance() {
    return new ResourceHelper();
  }

  private static final class InstanceHolder {
    static final ResourceHelper_Factory INSTANCE = new ResourceHelper_Factory();
  }
}
