package com.dormefen.usercenter.account.userinfo.login.security.ui;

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
public final class LoggedDeviceFetchCodeFragment_MembersInjector implements MembersInjector<LoggedDeviceFetchCodeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LoggedDeviceFetchCodeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LoggedDeviceFetchCodeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<LoggedDeviceFetchCodeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoggedDeviceFetchCodeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.dormefen.usercenter.account.userinfo.login.security.ui.LoggedDeviceFetchCodeFragment.viewModelFactory")
  public static void injectViewModelFactory(LoggedDeviceFetchCodeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
