package com.platform.usercenter.ui.login.primary;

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
public final class AccountLoginMainFragment_MembersInjector implements MembersInjector<AccountLoginMainFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private AccountLoginMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AccountLoginMainFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<AccountLoginMainFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new AccountLoginMainFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mViewModelFactory")
  public static void injectMViewModelFactory(AccountLoginMainFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
