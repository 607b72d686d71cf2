package com.platform.usercenter.provider;

import com.jalrovik.logout.LogoutManager;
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
public final class UserCenterAccountProvider_MembersInjector implements MembersInjector<UserCenterAccountProvider> {
  private final Provider<LogoutManager> logoutManagerProvider;

  private UserCenterAccountProvider_MembersInjector(Provider<LogoutManager> logoutManagerProvider) {
    this.logoutManagerProvider = logoutManagerProvider;
  }

  @Override
  public void injectMembers(UserCenterAccountProvider instance) {
    injectLogoutManager(instance, logoutManagerProvider.get());
  }

  public static MembersInjector<UserCenterAccountProvider> create(
      Provider<LogoutManager> logoutManagerProvider) {
    return new UserCenterAccountProvider_MembersInjector(logoutManagerProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.UserCenterAccountProvider.logoutManager")
  public static void injectLogoutManager(UserCenterAccountProvider instance,
      LogoutManager logoutManager) {
    instance.logoutManager = logoutManager;
  }
}
