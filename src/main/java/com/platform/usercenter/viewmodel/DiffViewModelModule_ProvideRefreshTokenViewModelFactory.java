package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.RefreshTokenRepository;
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
public final class DiffViewModelModule_ProvideRefreshTokenViewModelFactory implements Factory<ViewModel> {
  private final Provider<RefreshTokenRepository> repositoryProvider;

  private DiffViewModelModule_ProvideRefreshTokenViewModelFactory(
      Provider<RefreshTokenRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideRefreshTokenViewModel(repositoryProvider.get());
  }

  public static DiffViewModelModule_ProvideRefreshTokenViewModelFactory create(
      Provider<RefreshTokenRepository> repositoryProvider) {
    return new DiffViewModelModule_ProvideRefreshTokenViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideRefreshTokenViewModel(RefreshTokenRepository repository) {
    return Preconditions.checkNotNullFromProvides(DiffViewModelModule.provideRefreshTokenViewModel(repository));
  }
}
