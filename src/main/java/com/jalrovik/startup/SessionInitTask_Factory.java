package com.jalrovik.startup;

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
public final class SessionInitTask_Factory implements Factory<SessionInitTask> {
  @Override
  public SessionInitTask get() {
    return newInstance();
  }

  public static SessionInitTask_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionInitTask newInstance() {
    return new SessionInitTask();
  }

  private static final class InstanceHolder {
    static final SessionInitTask_Factory INSTANCE = new SessionInitTask_Factory();
  }
}
