package com.platform.usercenter.credits.ui.vm;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.CreditRepositoryImpl;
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
public final class CreditViewModelModule_ProvideSignViewModelFactory implements Factory<ViewModel> {
  private final Provider<CreditRepositoryImpl> repositoryProvider;

  private CreditViewModelModule_ProvideSignViewModelFactory(
      Provider<CreditRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideSignViewModel(repositoryProvider.get());
  }

  public static CreditViewModelModule_ProvideSignViewModelFactory create(
      Provider<CreditRepositoryImpl> repositoryProvider) {
    return new CreditViewModelModule_ProvideSignViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideSignViewModel(CreditRepositoryImpl repository) {
    return Preconditions.checkNotNullFromProvides(CreditViewModelModule.provideSignViewModel(repository));
  }
}
