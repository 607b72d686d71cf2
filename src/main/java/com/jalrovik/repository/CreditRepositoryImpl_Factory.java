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
public final class CreditRepositoryImpl_Factory implements Factory<CreditRepositoryImpl> {
  @Override
  public CreditRepositoryImpl get() {
    return newInstance();
  }

  public static CreditRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreditRepositoryImpl newInstance() {
    return new CreditRepositoryImpl();
  }

  private static final class InstanceHolder {
    static final CreditRepositoryImpl_Factory INSTANCE = new CreditRepositoryImpl_Factory();
  }
}
