package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import javax.annotation.processing.Generated;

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
public final class UserBiometricFragment_MembersInjector implements MembersInjector<UserBiometricFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private UserBiometricFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(UserBiometricFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<UserBiometricFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserBiometricFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment.viewModelFactory")
  public static void injectViewModelFactory(UserBiometricFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
