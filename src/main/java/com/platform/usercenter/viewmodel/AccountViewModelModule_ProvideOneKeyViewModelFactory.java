package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.SimRepository;
import com.jalrovik.repository.TrafficRepository;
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
public final class AccountViewModelModule_ProvideOneKeyViewModelFactory implements Factory<ViewModel> {
  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<TrafficRepository> trafficRepositoryProvider;

  private final Provider<SimRepository> simRepositoryProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private AccountViewModelModule_ProvideOneKeyViewModelFactory(
      Provider<IUpwardProvider> upwardProvider,
      Provider<TrafficRepository> trafficRepositoryProvider,
      Provider<SimRepository> simRepositoryProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
    this.upwardProvider = upwardProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.simRepositoryProvider = simRepositoryProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public ViewModel get() {
    return provideOneKeyViewModel(upwardProvider.get(), trafficRepositoryProvider.get(), simRepositoryProvider.get(), resourceHelperProvider.get());
  }

  public static AccountViewModelModule_ProvideOneKeyViewModelFactory create(
      Provider<IUpwardProvider> upwardProvider,
      Provider<TrafficRepository> trafficRepositoryProvider,
      Provider<SimRepository> simRepositoryProvider,
      Provider<ResourceHelper> resourceHelperProvider) {
    return new AccountViewModelModule_ProvideOneKeyViewModelFactory(upwardProvider, trafficRepositoryProvider, simRepositoryProvider, resourceHelperProvider);
  }

  public static ViewModel provideOneKeyViewModel(IUpwardProvider upwardProvider,
      TrafficRepository trafficRepository, SimRepository simRepository,
      ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideOneKeyViewModel(upwardProvider, trafficRepository, simRepository, resourceHelper));
  }
}
