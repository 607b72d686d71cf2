package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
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
public final class AccountLoginGuildFragment_MembersInjector implements MembersInjector<AccountLoginGuildFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  private AccountLoginGuildFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(AccountLoginGuildFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  public static MembersInjector<AccountLoginGuildFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new AccountLoginGuildFragment_MembersInjector(mFactoryProvider, mAccountProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mFactory")
  public static void injectMFactory(AccountLoginGuildFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mAccountProvider")
  public static void injectMAccountProvider(AccountLoginGuildFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
