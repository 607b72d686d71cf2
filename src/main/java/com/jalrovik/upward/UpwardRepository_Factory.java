package com.jalrovik.upward;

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
public final class UpwardRepository_Factory implements Factory<UpwardRepository> {
  @Override
  public UpwardRepository get() {
    return newInstance();
  }

  public static UpwardRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpwardRepository newInstance() {
    return new UpwardRepository();
  }

  private static final class InstanceHolder {
    static final UpwardRepository_Factory INSTANCE = new UpwardRepository_Factory();
  }
}
