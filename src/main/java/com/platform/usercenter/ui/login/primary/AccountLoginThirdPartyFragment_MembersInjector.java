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
public final class AccountLoginThirdPartyFragment_MembersInjector implements MembersInjector<AccountLoginThirdPartyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountLoginThirdPartyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountLoginThirdPartyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountLoginThirdPartyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginThirdPartyFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment.mFactory")
  public static void injectMFactory(AccountLoginThirdPartyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
