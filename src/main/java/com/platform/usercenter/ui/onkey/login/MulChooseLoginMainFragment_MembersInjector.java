package com.platform.usercenter.ui.onkey.login;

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
public final class MulChooseLoginMainFragment_MembersInjector implements MembersInjector<MulChooseLoginMainFragment> {
  private final Provider<IAccountProvider> accountProviderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private MulChooseLoginMainFragment_MembersInjector(
      Provider<IAccountProvider> accountProviderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.accountProviderProvider = accountProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(MulChooseLoginMainFragment instance) {
    injectAccountProvider(instance, accountProviderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<MulChooseLoginMainFragment> create(
      Provider<IAccountProvider> accountProviderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MulChooseLoginMainFragment_MembersInjector(accountProviderProvider, viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.accountProvider")
  public static void injectAccountProvider(MulChooseLoginMainFragment instance,
      IAccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.viewModelFactory")
  public static void injectViewModelFactory(MulChooseLoginMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
