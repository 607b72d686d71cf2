package com.jalrovik.signrule;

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
public final class SignRuleViewModel_Factory implements Factory<SignRuleViewModel> {
  private final Provider<CreditRepositoryImpl> repositoryProvider;

  private SignRuleViewModel_Factory(Provider<CreditRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignRuleViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SignRuleViewModel_Factory create(
      Provider<CreditRepositoryImpl> repositoryProvider) {
    return new SignRuleViewModel_Factory(repositoryProvider);
  }

  public static SignRuleViewModel newInstance(CreditRepositoryImpl repository) {
    return new SignRuleViewModel(repository);
  }
}
