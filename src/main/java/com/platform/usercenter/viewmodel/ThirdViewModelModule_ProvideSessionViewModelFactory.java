package com.platform.usercenter.viewmodel;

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
public final class ThirdViewModelModule_ProvideSessionViewModelFactory implements Factory<ViewModel> {
  private final Provider<SessionRepository> repositoryProvider;

  private ThirdViewModelModule_ProvideSessionViewModelFactory(
      Provider<SessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideSessionViewModel(repositoryProvider.get());
  }

  public static ThirdViewModelModule_ProvideSessionViewModelFactory create(
      Provider<SessionRepository> repositoryProvider) {
    return new ThirdViewModelModule_ProvideSessionViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideSessionViewModel(SessionRepository repository) {
    return Preconditions.checkNotNullFromProvides(ThirdViewModelModule.provideSessionViewModel(repository));
  }
}
