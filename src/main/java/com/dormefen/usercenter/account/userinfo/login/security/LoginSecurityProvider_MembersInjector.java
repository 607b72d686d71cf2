package com.dormefen.usercenter.account.userinfo.login.security;

import com.jalrovik.security.SecurityRepository;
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
public final class LoginSecurityProvider_MembersInjector implements MembersInjector<LoginSecurityProvider> {
  private final Provider<SecurityRepository> repositoryProvider;

  private LoginSecurityProvider_MembersInjector(Provider<SecurityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(LoginSecurityProvider instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<LoginSecurityProvider> create(
      Provider<SecurityRepository> repositoryProvider) {
    return new LoginSecurityProvider_MembersInjector(repositoryProvider);
  }

  @InjectedFieldSignature("com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider.repository")
  public static void injectRepository(LoginSecurityProvider instance,
      SecurityRepository repository) {
    instance.repository = repository;
  }
}
