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
public final class AccountContainerPanelFragment_MembersInjector implements MembersInjector<AccountContainerPanelFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountContainerPanelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountContainerPanelFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountContainerPanelFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountContainerPanelFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerPanelFragment.mFactory")
  public static void injectMFactory(AccountContainerPanelFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
