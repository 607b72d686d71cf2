package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.ConfigRepository;
import com.jalrovik.repository.ConfigStore;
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
public final class AccountViewModelModule_ProvideConfigViewModelFactory implements Factory<ViewModel> {
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<RequestHelper> helperProvider;

  private AccountViewModelModule_ProvideConfigViewModelFactory(
      Provider<ConfigRepository> repositoryProvider, Provider<ConfigStore> configStoreProvider,
      Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configStoreProvider = configStoreProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideConfigViewModel(repositoryProvider.get(), configStoreProvider.get(), helperProvider.get());
  }

  public static AccountViewModelModule_ProvideConfigViewModelFactory create(
      Provider<ConfigRepository> repositoryProvider, Provider<ConfigStore> configStoreProvider,
      Provider<RequestHelper> helperProvider) {
    return new AccountViewModelModule_ProvideConfigViewModelFactory(repositoryProvider, configStoreProvider, helperProvider);
  }

  public static ViewModel provideConfigViewModel(ConfigRepository repository,
      ConfigStore configStore, RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideConfigViewModel(repository, configStore, helper));
  }
}
