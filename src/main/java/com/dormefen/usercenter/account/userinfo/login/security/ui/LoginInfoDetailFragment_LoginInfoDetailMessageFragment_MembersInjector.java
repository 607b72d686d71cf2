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
public final class LoginInfoDetailFragment_LoginInfoDetailMessageFragment_MembersInjector implements MembersInjector<LoginInfoDetailFragment.LoginInfoDetailMessageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LoginInfoDetailFragment_LoginInfoDetailMessageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LoginInfoDetailFragment.LoginInfoDetailMessageFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<LoginInfoDetailFragment.LoginInfoDetailMessageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginInfoDetailFragment_LoginInfoDetailMessageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment.LoginInfoDetailMessageFragment.viewModelFactory")
  public static void injectViewModelFactory(
      LoginInfoDetailFragment.LoginInfoDetailMessageFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
