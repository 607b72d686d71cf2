package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.UpgradeRepository;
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
public final class AccountViewModelModule_ProvideUpgradeViewModelFactory implements Factory<ViewModel> {
  private final Provider<UpgradeRepository> repositoryProvider;

  private AccountViewModelModule_ProvideUpgradeViewModelFactory(
      Provider<UpgradeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideUpgradeViewModel(repositoryProvider.get());
  }

  public static AccountViewModelModule_ProvideUpgradeViewModelFactory create(
      Provider<UpgradeRepository> repositoryProvider) {
    return new AccountViewModelModule_ProvideUpgradeViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideUpgradeViewModel(UpgradeRepository repository) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideUpgradeViewModel(repository));
  }
}
