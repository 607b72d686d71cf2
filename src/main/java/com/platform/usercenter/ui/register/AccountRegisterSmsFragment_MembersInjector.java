package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;
import com.alibaba.android.arouter.launcher.ARouter;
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
public final class AccountRegisterSmsFragment_MembersInjector implements MembersInjector<AccountRegisterSmsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ARouter> aRouterProvider;

  private AccountRegisterSmsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> aRouterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.aRouterProvider = aRouterProvider;
  }

  @Override
  public void injectMembers(AccountRegisterSmsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectARouter(instance, aRouterProvider.get());
  }

  public static MembersInjector<AccountRegisterSmsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> aRouterProvider) {
    return new AccountRegisterSmsFragment_MembersInjector(viewModelFactoryProvider, aRouterProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.viewModelFactory")
  public static void injectViewModelFactory(AccountRegisterSmsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.aRouter")
  public static void injectARouter(AccountRegisterSmsFragment instance, ARouter aRouter) {
    instance.aRouter = aRouter;
  }
}
