package com.jalrovik.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class TrafficRepository_Factory implements Factory<TrafficRepository> {
  private final Provider<ConfigStore> storeProvider;

  private TrafficRepository_Factory(Provider<ConfigStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public TrafficRepository get() {
    return newInstance(storeProvider.get());
  }

  public static TrafficRepository_Factory create(Provider<ConfigStore> storeProvider) {
    return new TrafficRepository_Factory(storeProvider);
  }

  public static TrafficRepository newInstance(ConfigStore store) {
    return new TrafficRepository(store);
  }
}
