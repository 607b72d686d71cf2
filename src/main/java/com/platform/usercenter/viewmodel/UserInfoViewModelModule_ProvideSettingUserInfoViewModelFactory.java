package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.UserRepository;
import com.jalrovik.repository.VerifyRepository;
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
public final class UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory implements Factory<ViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<VerifyRepository> verifyRepositoryProvider;

  private final Provider<RequestHelper> requestHelperProvider;

  private UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory(
      Provider<UserRepository> repositoryProvider,
      Provider<VerifyRepository> verifyRepositoryProvider,
      Provider<RequestHelper> requestHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public ViewModel get() {
    return provideSettingUserInfoViewModel(repositoryProvider.get(), verifyRepositoryProvider.get(), requestHelperProvider.get());
  }

  public static UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory create(
      Provider<UserRepository> repositoryProvider,
      Provider<VerifyRepository> verifyRepositoryProvider,
      Provider<RequestHelper> requestHelperProvider) {
    return new UserInfoViewModelModule_ProvideSettingUserInfoViewModelFactory(repositoryProvider, verifyRepositoryProvider, requestHelperProvider);
  }

  public static ViewModel provideSettingUserInfoViewModel(UserRepository repository,
      VerifyRepository verifyRepository, RequestHelper requestHelper) {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideSettingUserInfoViewModel(repository, verifyRepository, requestHelper));
  }
}
