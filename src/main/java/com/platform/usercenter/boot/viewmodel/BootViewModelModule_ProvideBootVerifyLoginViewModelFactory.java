package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.repository.RegisterRepository;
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
public final class BootViewModelModule_ProvideBootVerifyLoginViewModelFactory implements Factory<ViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<PasswordRepository> passwordRepositoryProvider;

  private final Provider<RegisterRepository> registerRepositoryProvider;

  private BootViewModelModule_ProvideBootVerifyLoginViewModelFactory(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<PasswordRepository> passwordRepositoryProvider,
      Provider<RegisterRepository> registerRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.passwordRepositoryProvider = passwordRepositoryProvider;
    this.registerRepositoryProvider = registerRepositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideBootVerifyLoginViewModel(loginRepositoryProvider.get(), passwordRepositoryProvider.get(), registerRepositoryProvider.get());
  }

  public static BootViewModelModule_ProvideBootVerifyLoginViewModelFactory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<PasswordRepository> passwordRepositoryProvider,
      Provider<RegisterRepository> registerRepositoryProvider) {
    return new BootViewModelModule_ProvideBootVerifyLoginViewModelFactory(loginRepositoryProvider, passwordRepositoryProvider, registerRepositoryProvider);
  }

  public static ViewModel provideBootVerifyLoginViewModel(LoginRepository loginRepository,
      PasswordRepository passwordRepository, RegisterRepository registerRepository) {
    return Preconditions.checkNotNullFromProvides(BootViewModelModule.provideBootVerifyLoginViewModel(loginRepository, passwordRepository, registerRepository));
  }
}
