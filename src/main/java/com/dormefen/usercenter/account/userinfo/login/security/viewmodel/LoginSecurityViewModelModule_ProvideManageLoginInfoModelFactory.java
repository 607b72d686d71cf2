package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.security.LoginSecurityRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory implements Factory<ViewModel> {
  private final Provider<LoginSecurityRepository> repositoryProvider;

  private LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory(
      Provider<LoginSecurityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideManageLoginInfoModel(repositoryProvider.get());
  }

  public static LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory create(
      Provider<LoginSecurityRepository> repositoryProvider) {
    return new LoginSecurityViewModelModule_ProvideManageLoginInfoModelFactory(repositoryProvider);
  }

  public static ViewModel provideManageLoginInfoModel(LoginSecurityRepository repository) {
    return Preconditions.checkNotNullFromProvides(LoginSecurityViewModelModule.provideManageLoginInfoModel(repository));
  }
}
