package com.jalrovik.or;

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
public final class AppConfigRepository_Factory implements Factory<AppConfigRepository> {
  @Override
  public AppConfigRepository get() {
    return newInstance();
  }

  public static AppConfigRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigRepository newInstance() {
    return new AppConfigRepository();
  }

  private static final class InstanceHolder {
    static final AppConfigRepository_Factory INSTANCE = new AppConfigRepository_Factory();
  }
}
