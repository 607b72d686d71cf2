package com.jalrovik.repository;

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
public final class NeedScreenPassRepository_Factory implements Factory<NeedScreenPassRepository> {
  @Override
  public NeedScreenPassRepository get() {
    return newInstance();
  }

  public static NeedScreenPassRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NeedScreenPassRepository newInstance() {
    return new NeedScreenPassRepository();
  }

  private static final class InstanceHolder {
    static final NeedScreenPassRepository_Factory INSTANCE = new NeedScreenPassRepository_Factory();
  }
}
