package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.UrlRepository;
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
public final class AccountViewModelModule_ProvideGetUrlViewModelFactory implements Factory<ViewModel> {
  private final Provider<UrlRepository> repositoryProvider;

  private AccountViewModelModule_ProvideGetUrlViewModelFactory(
      Provider<UrlRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideGetUrlViewModel(repositoryProvider.get());
  }

  public static AccountViewModelModule_ProvideGetUrlViewModelFactory create(
      Provider<UrlRepository> repositoryProvider) {
    return new AccountViewModelModule_ProvideGetUrlViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideGetUrlViewModel(UrlRepository repository) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideGetUrlViewModel(repository));
  }
}
