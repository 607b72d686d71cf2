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
public final class AccountContainerFragment_MembersInjector implements MembersInjector<AccountContainerFragment> {
  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountContainerFragment_MembersInjector(Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mAccountProvider = mAccountProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountContainerFragment instance) {
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountContainerFragment> create(
      Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountContainerFragment_MembersInjector(mAccountProvider, mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerFragment.mAccountProvider")
  public static void injectMAccountProvider(AccountContainerFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerFragment.mFactory")
  public static void injectMFactory(AccountContainerFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
