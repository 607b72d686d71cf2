package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.OnlineDeviceRepository;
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
public final class LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory implements Factory<ViewModel> {
  private final Provider<OnlineDeviceRepository> repositoryProvider;

  private LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory(
      Provider<OnlineDeviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideOnlineDeviceViewModel(repositoryProvider.get());
  }

  public static LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory create(
      Provider<OnlineDeviceRepository> repositoryProvider) {
    return new LoginSecurityViewModelModule_ProvideOnlineDeviceViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideOnlineDeviceViewModel(OnlineDeviceRepository repository) {
    return Preconditions.checkNotNullFromProvides(LoginSecurityViewModelModule.provideOnlineDeviceViewModel(repository));
  }
}
