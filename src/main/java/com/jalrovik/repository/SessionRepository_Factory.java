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
public final class SessionRepository_Factory implements Factory<SessionRepository> {
  @Override
  public SessionRepository get() {
    return newInstance();
  }

  public static SessionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionRepository newInstance() {
    return new SessionRepository();
  }

  private static final class InstanceHolder {
    static final SessionRepository_Factory INSTANCE = new SessionRepository_Factory();
  }
}
