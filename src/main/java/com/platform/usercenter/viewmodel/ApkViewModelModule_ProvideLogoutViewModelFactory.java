package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.LogoutRepository;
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
public final class ApkViewModelModule_ProvideLogoutViewModelFactory implements Factory<ViewModel> {
  private final Provider<LogoutRepository> repositoryProvider;

  private ApkViewModelModule_ProvideLogoutViewModelFactory(
      Provider<LogoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideLogoutViewModel(repositoryProvider.get());
  }

  public static ApkViewModelModule_ProvideLogoutViewModelFactory create(
      Provider<LogoutRepository> repositoryProvider) {
    return new ApkViewModelModule_ProvideLogoutViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideLogoutViewModel(LogoutRepository repository) {
    return Preconditions.checkNotNullFromProvides(ApkViewModelModule.provideLogoutViewModel(repository));
  }
}
