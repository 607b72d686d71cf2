package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.BiometricRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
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
public final class AccountViewModelModule_ProvideBiometricViewModelFactory implements Factory<ViewModel> {
  private final Provider<BiometricRepository> repositoryProvider;

  private final Provider<RequestHelper> helperProvider;

  private AccountViewModelModule_ProvideBiometricViewModelFactory(
      Provider<BiometricRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideBiometricViewModel(repositoryProvider.get(), helperProvider.get());
  }

  public static AccountViewModelModule_ProvideBiometricViewModelFactory create(
      Provider<BiometricRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    return new AccountViewModelModule_ProvideBiometricViewModelFactory(repositoryProvider, helperProvider);
  }

  public static ViewModel provideBiometricViewModel(BiometricRepository repository,
      RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideBiometricViewModel(repository, helper));
  }
}
