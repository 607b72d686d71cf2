package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.LoginRepository;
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
public final class AccountViewModelModule_ProvideLoginViewModelFactory implements Factory<ViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  private final Provider<RequestHelper> helperProvider;

  private AccountViewModelModule_ProvideLoginViewModelFactory(
      Provider<LoginRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideLoginViewModel(repositoryProvider.get(), helperProvider.get());
  }

  public static AccountViewModelModule_ProvideLoginViewModelFactory create(
      Provider<LoginRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    return new AccountViewModelModule_ProvideLoginViewModelFactory(repositoryProvider, helperProvider);
  }

  public static ViewModel provideLoginViewModel(LoginRepository repository, RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideLoginViewModel(repository, helper));
  }
}
