package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.RegisterRepository;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.provider.IUpwardProvider;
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
public final class AccountViewModelModule_ProvideRegisterViewModelFactory implements Factory<ViewModel> {
  private final Provider<RegisterRepository> repositoryProvider;

  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<ResourceHelper> networkHelperProvider;

  private AccountViewModelModule_ProvideRegisterViewModelFactory(
      Provider<RegisterRepository> repositoryProvider, Provider<IUpwardProvider> upwardProvider,
      Provider<ResourceHelper> networkHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.upwardProvider = upwardProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public ViewModel get() {
    return provideRegisterViewModel(repositoryProvider.get(), upwardProvider.get(), networkHelperProvider.get());
  }

  public static AccountViewModelModule_ProvideRegisterViewModelFactory create(
      Provider<RegisterRepository> repositoryProvider, Provider<IUpwardProvider> upwardProvider,
      Provider<ResourceHelper> networkHelperProvider) {
    return new AccountViewModelModule_ProvideRegisterViewModelFactory(repositoryProvider, upwardProvider, networkHelperProvider);
  }

  public static ViewModel provideRegisterViewModel(RegisterRepository repository,
      IUpwardProvider upwardProvider, ResourceHelper networkHelper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideRegisterViewModel(repository, upwardProvider, networkHelper));
  }
}
