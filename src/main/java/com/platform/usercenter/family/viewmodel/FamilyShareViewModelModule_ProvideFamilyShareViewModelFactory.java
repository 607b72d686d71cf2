package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.FamilyShareRepository;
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
public final class FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory implements Factory<ViewModel> {
  private final Provider<FamilyShareRepository> repositoryProvider;

  private FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory(
      Provider<FamilyShareRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideFamilyShareViewModel(repositoryProvider.get());
  }

  public static FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory create(
      Provider<FamilyShareRepository> repositoryProvider) {
    return new FamilyShareViewModelModule_ProvideFamilyShareViewModelFactory(repositoryProvider);
  }

  public static ViewModel provideFamilyShareViewModel(FamilyShareRepository repository) {
    return Preconditions.checkNotNullFromProvides(FamilyShareViewModelModule.provideFamilyShareViewModel(repository));
  }
}
