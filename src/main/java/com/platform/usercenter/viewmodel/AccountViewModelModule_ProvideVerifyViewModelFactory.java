package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.AccountRepository;
import com.jalrovik.repository.RegisterRepository;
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
public final class AccountViewModelModule_ProvideVerifyViewModelFactory implements Factory<ViewModel> {
  private final Provider<RegisterRepository> repositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<RequestHelper> helperProvider;

  private AccountViewModelModule_ProvideVerifyViewModelFactory(
      Provider<RegisterRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideVerifyViewModel(repositoryProvider.get(), accountRepositoryProvider.get(), helperProvider.get());
  }

  public static AccountViewModelModule_ProvideVerifyViewModelFactory create(
      Provider<RegisterRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RequestHelper> helperProvider) {
    return new AccountViewModelModule_ProvideVerifyViewModelFactory(repositoryProvider, accountRepositoryProvider, helperProvider);
  }

  public static ViewModel provideVerifyViewModel(RegisterRepository repository,
      AccountRepository accountRepository, RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideVerifyViewModel(repository, accountRepository, helper));
  }
}
