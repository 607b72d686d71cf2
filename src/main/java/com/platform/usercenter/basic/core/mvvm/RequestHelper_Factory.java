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
public final class RequestHelper_Factory implements Factory<RequestHelper> {
  @Override
  public RequestHelper get() {
    return newInstance();
  }

  public static RequestHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RequestHelper newInstance() {
    return new RequestHelper();
  }

  private static final class InstanceHolder {
    static final RequestHelper_Factory INSTANCE = new RequestHelper_Factory();
  }
}
