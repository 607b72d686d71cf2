package com.jalrovik.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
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
public final class ConfigStore_Factory implements Factory<ConfigStore> {
  @Override
  public ConfigStore get() {
    return newInstance();
  }

  public static ConfigStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigStore newInstance() {
    return new ConfigStore();
  }

  private static final class InstanceHolder {
    static final ConfigStore_Factory INSTANCE = new ConfigStore_Factory();
  }
}
