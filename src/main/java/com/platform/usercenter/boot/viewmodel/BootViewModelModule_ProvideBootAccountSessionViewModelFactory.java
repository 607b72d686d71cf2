package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.SessionRepository;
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
public final class BootViewModelModule_ProvideBootAccountSessionViewModelFactory implements Factory<ViewModel> {
  private final Provider<SessionRepository> repositoryProvider;

  private BootViewModelModule_ProvideBootAccountSessionViewModelFactory(
      Provider<SessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideBootAccountSessionViewModel(repositoryProvider.get());
  }

  public static BootViewModelModule_ProvideBootAccountSessionViewModelFactory create(
      Provider<SessionRepository> repositoryProvider) {
    return new BootViewModelModule_ProvideBootAccountSessionViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideBootAccountSessionViewModel(SessionRepository repository) {
    return Preconditions.checkNotNullFromProvides(BootViewModelModule.provideBootAccountSessionViewModel(repository));
  }
}
