package com.jalrovik.viewmodel;

import com.jalrovik.repository.CreditRepositoryImpl;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class SignGiftViewModel_Factory implements Factory<SignGiftViewModel> {
  private final Provider<CreditRepositoryImpl> repositoryProvider;

  private SignGiftViewModel_Factory(Provider<CreditRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignGiftViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SignGiftViewModel_Factory create(
      Provider<CreditRepositoryImpl> repositoryProvider) {
    return new SignGiftViewModel_Factory(repositoryProvider);
  }

  public static SignGiftViewModel newInstance(CreditRepositoryImpl repository) {
    return new SignGiftViewModel(repository);
  }
}
