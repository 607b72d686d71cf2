package com.platform.usercenter.ui.disable;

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
public final class AccountDisablePanelFragment_MembersInjector implements MembersInjector<AccountDisablePanelFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private AccountDisablePanelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(AccountDisablePanelFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<AccountDisablePanelFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountDisablePanelFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.disable.AccountDisablePanelFragment.mFactory")
  public static void injectMFactory(AccountDisablePanelFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
