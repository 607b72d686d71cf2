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
public final class LoginRecodeListFragment_MembersInjector implements MembersInjector<LoginRecodeListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LoginRecodeListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LoginRecodeListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<LoginRecodeListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginRecodeListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.dormefen.usercenter.account.userinfo.login.security.ui.LoginRecodeListFragment.viewModelFactory")
  public static void injectViewModelFactory(LoginRecodeListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
