package com.jalrovik.token;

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
public final class PreTokenManager_Factory implements Factory<PreTokenManager> {
  @Override
  public PreTokenManager get() {
    return newInstance();
  }

  public static PreTokenManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreTokenManager newInstance() {
    return new PreTokenManager();
  }

  private static final class InstanceHolder {
    static final PreTokenManager_Factory INSTANCE = new PreTokenManager_Factory();
  }
}
