package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.PasswordRepository;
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
public final class BootViewModelModule_ProvideBootPasswordLoginViewModelFactory implements Factory<ViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<PasswordRepository> passwordRepositoryProvider;

  private BootViewModelModule_ProvideBootPasswordLoginViewModelFactory(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<PasswordRepository> passwordRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.passwordRepositoryProvider = passwordRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideBootPasswordLoginViewModel(loginRepositoryProvider.get(), passwordRepositoryProvider.get());
  }

  public static BootViewModelModule_ProvideBootPasswordLoginViewModelFactory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<PasswordRepository> passwordRepositoryProvider) {
    return new BootViewModelModule_ProvideBootPasswordLoginViewModelFactory(loginRepositoryProvider, passwordRepositoryProvider);
  }

  public static ViewModel provideBootPasswordLoginViewModel(LoginRepository loginRepository,
      PasswordRepository passwordRepository) {
    return Preconditions.checkNotNullFromProvides(BootViewModelModule.provideBootPasswordLoginViewModel(loginRepository, passwordRepository));
  }
}
