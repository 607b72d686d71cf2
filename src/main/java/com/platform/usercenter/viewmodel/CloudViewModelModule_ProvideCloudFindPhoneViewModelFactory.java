package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.CloudRepository;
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
public final class CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory implements Factory<ViewModel> {
  private final Provider<CloudRepository> repositoryProvider;

  private final Provider<RequestHelper> helperProvider;

  private CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory(
      Provider<CloudRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideCloudFindPhoneViewModel(repositoryProvider.get(), helperProvider.get());
  }

  public static CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory create(
      Provider<CloudRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    return new CloudViewModelModule_ProvideCloudFindPhoneViewModelFactory(repositoryProvider, helperProvider);
  }

  public static ViewModel provideCloudFindPhoneViewModel(CloudRepository repository,
      RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(CloudViewModelModule.provideCloudFindPhoneViewModel(repository, helper));
  }
}
