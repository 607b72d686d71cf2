package com.jalrovik.repository;

import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.api.LogoutApi;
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
public final class LogoutRepository_Factory implements Factory<LogoutRepository> {
  private final Provider<LogoutApi> apiProvider;

  private final Provider<IStorageRepository> storageProvider;

  private LogoutRepository_Factory(Provider<LogoutApi> apiProvider,
      Provider<IStorageRepository> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public LogoutRepository get() {
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static LogoutRepository_Factory create(Provider<LogoutApi> apiProvider,
      Provider<IStorageRepository> storageProvider) {
    return new LogoutRepository_Factory(apiProvider, storageProvider);
  }

  public static LogoutRepository newInstance(LogoutApi api, IStorageRepository storage) {
    return new LogoutRepository(api, storage);
  }
}
