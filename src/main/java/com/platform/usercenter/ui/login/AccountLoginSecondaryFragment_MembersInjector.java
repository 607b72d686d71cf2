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
public final class AccountLoginSecondaryFragment_MembersInjector implements MembersInjector<AccountLoginSecondaryFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountLoginSecondaryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountLoginSecondaryFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountLoginSecondaryFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginSecondaryFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginSecondaryFragment.mFactory")
  public static void injectMFactory(AccountLoginSecondaryFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
