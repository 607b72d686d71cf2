package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.SecurityRepository;
import com.jalrovik.repository.ServiceParseProvider;
import com.jalrovik.repository.UserRepository;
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
public final class UserInfoViewModelModule_ProvideSettingGuildViewModelFactory implements Factory<ViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SecurityRepository> securityRepositoryProvider;

  private final Provider<ServiceParseProvider> serviceParseProvider;

  private final Provider<RequestHelper> requestHelperProvider;

  private UserInfoViewModelModule_ProvideSettingGuildViewModelFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SecurityRepository> securityRepositoryProvider,
      Provider<ServiceParseProvider> serviceParseProvider,
      Provider<RequestHelper> requestHelperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.securityRepositoryProvider = securityRepositoryProvider;
    this.serviceParseProvider = serviceParseProvider;
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public ViewModel get() {
    return provideSettingGuildViewModel(userRepositoryProvider.get(), securityRepositoryProvider.get(), serviceParseProvider.get(), requestHelperProvider.get());
  }

  public static UserInfoViewModelModule_ProvideSettingGuildViewModelFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SecurityRepository> securityRepositoryProvider,
      Provider<ServiceParseProvider> serviceParseProvider,
      Provider<RequestHelper> requestHelperProvider) {
    return new UserInfoViewModelModule_ProvideSettingGuildViewModelFactory(userRepositoryProvider, securityRepositoryProvider, serviceParseProvider, requestHelperProvider);
  }

  public static ViewModel provideSettingGuildViewModel(UserRepository userRepository,
      SecurityRepository securityRepository, ServiceParseProvider serviceParseProvider,
      RequestHelper requestHelper) {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideSettingGuildViewModel(userRepository, securityRepository, serviceParseProvider, requestHelper));
  }
}
