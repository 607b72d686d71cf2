package com.jalrovik.repository;

import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.UserInfoOmojiApi;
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
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserGuideApi> apiProvider;

  private final Provider<UserInfoOmojiApi> omojiApiProvider;

  private final Provider<IStorageRepository> storageProvider;

  private UserRepository_Factory(Provider<UserGuideApi> apiProvider,
      Provider<UserInfoOmojiApi> omojiApiProvider, Provider<IStorageRepository> storageProvider) {
    this.apiProvider = apiProvider;
    this.omojiApiProvider = omojiApiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(apiProvider.get(), omojiApiProvider.get(), storageProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserGuideApi> apiProvider,
      Provider<UserInfoOmojiApi> omojiApiProvider, Provider<IStorageRepository> storageProvider) {
    return new UserRepository_Factory(apiProvider, omojiApiProvider, storageProvider);
  }

  public static UserRepository newInstance(UserGuideApi api, UserInfoOmojiApi omojiApi,
      IStorageRepository storage) {
    return new UserRepository(api, omojiApi, storage);
  }
}
