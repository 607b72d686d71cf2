package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.OtpTypeRepository;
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
public final class LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory implements Factory<ViewModel> {
  private final Provider<OtpTypeRepository> repositoryProvider;

  private final Provider<RequestHelper> helperProvider;

  private LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory(
      Provider<OtpTypeRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewModel get() {
    return provideGetOtpTypeViewModel(repositoryProvider.get(), helperProvider.get());
  }

  public static LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory create(
      Provider<OtpTypeRepository> repositoryProvider, Provider<RequestHelper> helperProvider) {
    return new LoginPanelViewModelModule_ProvideGetOtpTypeViewModelFactory(repositoryProvider, helperProvider);
  }

  public static ViewModel provideGetOtpTypeViewModel(OtpTypeRepository repository,
      RequestHelper helper) {
    return Preconditions.checkNotNullFromProvides(LoginPanelViewModelModule.provideGetOtpTypeViewModel(repository, helper));
  }
}
