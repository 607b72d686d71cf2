package com.platform.usercenter.service;

import com.jalrovik.repository.UserRepository;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import javax.annotation.processing.Generated;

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
public final class UserInfoService_MembersInjector implements MembersInjector<UserInfoService> {
  private final Provider<UserRepository> infoRepositoryProvider;

  private UserInfoService_MembersInjector(Provider<UserRepository> infoRepositoryProvider) {
    this.infoRepositoryProvider = infoRepositoryProvider;
  }

  @Override
  public void injectMembers(UserInfoService instance) {
    injectInfoRepository(instance, infoRepositoryProvider.get());
  }

  public static MembersInjector<UserInfoService> create(
      Provider<UserRepository> infoRepositoryProvider) {
    return new UserInfoService_MembersInjector(infoRepositoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.service.UserInfoService.infoRepository")
  public static void injectInfoRepository(UserInfoService instance, UserRepository infoRepository) {
    instance.infoRepository = infoRepository;
  }
}
