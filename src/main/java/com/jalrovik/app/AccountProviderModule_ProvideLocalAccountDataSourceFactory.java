package com.jalrovik.app;

import com.jalrovik.data.LocalAccountDataSource;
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
public final class AccountProviderModule_ProvideLocalAccountDataSourceFactory implements Factory<LocalAccountDataSource> {
  @Override
  public LocalAccountDataSource get() {
    return provideLocalAccountDataSource();
  }

  public static AccountProviderModule_ProvideLocalAccountDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalAccountDataSource provideLocalAccountDataSource() {
    return Preconditions.checkNotNullFromProvides(AccountProviderModule.provideLocalAccountDataSource());
  }

  private static final class InstanceHolder {
    static final AccountProviderModule_ProvideLocalAccountDataSourceFactory INSTANCE = new AccountProviderModule_ProvideLocalAccountDataSourceFactory();
  }
}
