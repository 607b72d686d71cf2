package com.platform.usercenter.ui.login;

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
public final class AccountLoginOtherFragment_MembersInjector implements MembersInjector<AccountLoginOtherFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountLoginOtherFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountLoginOtherFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountLoginOtherFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginOtherFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginOtherFragment.mFactory")
  public static void injectMFactory(AccountLoginOtherFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
