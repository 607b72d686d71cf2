package com.platform.usercenter.account.storage.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class StorageRepositoryModule_ProvideStorageRepositoryFactory implements Factory<IStorageRepository> {
  @Override
  public IStorageRepository get() {
    return provideStorageRepository();
  }

  public static StorageRepositoryModule_ProvideStorageRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IStorageRepository provideStorageRepository() {
    return Preconditions.checkNotNullFromProvides(StorageRepositoryModule.provideStorageRepository());
  }

  private static final class InstanceHolder {
    static final StorageRepositoryModule_ProvideStorageRepositoryFactory INSTANCE = new StorageRepositoryModule_ProvideStorageRepositoryFactory();
  }
}
