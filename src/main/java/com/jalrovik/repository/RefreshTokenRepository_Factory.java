package com.jalrovik.repository;

import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.api.RefreshTokenApi;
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
public final class RefreshTokenRepository_Factory implements Factory<RefreshTokenRepository> {
  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<IStorageRepository> storageProvider;

  private RefreshTokenRepository_Factory(Provider<RefreshTokenApi> apiProvider,
      Provider<IStorageRepository> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public RefreshTokenRepository get() {
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static RefreshTokenRepository_Factory create(Provider<RefreshTokenApi> apiProvider,
      Provider<IStorageRepository> storageProvider) {
    return new RefreshTokenRepository_Factory(apiProvider, storageProvider);
  }

  public static RefreshTokenRepository newInstance(RefreshTokenApi api,
      IStorageRepository storage) {
    return new RefreshTokenRepository(api, storage);
  }
}
