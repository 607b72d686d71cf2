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
public final class SimRepository_Factory implements Factory<SimRepository> {
  @Override
  public SimRepository get() {
    return newInstance();
  }

  public static SimRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimRepository newInstance() {
    return new SimRepository();
  }

  private static final class InstanceHolder {
    static final SimRepository_Factory INSTANCE = new SimRepository_Factory();
  }
}
