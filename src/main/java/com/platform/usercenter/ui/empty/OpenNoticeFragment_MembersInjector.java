package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;
import com.alibaba.android.arouter.launcher.ARouter;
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
public final class OpenNoticeFragment_MembersInjector implements MembersInjector<OpenNoticeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IAccountProvider> accountProvider;

  private final Provider<ARouter> routerServiceProvider;

  private OpenNoticeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IAccountProvider> accountProvider, Provider<ARouter> routerServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountProvider = accountProvider;
    this.routerServiceProvider = routerServiceProvider;
  }

  @Override
  public void injectMembers(OpenNoticeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountProvider(instance, accountProvider.get());
    injectRouterService(instance, routerServiceProvider.get());
  }

  public static MembersInjector<OpenNoticeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IAccountProvider> accountProvider, Provider<ARouter> routerServiceProvider) {
    return new OpenNoticeFragment_MembersInjector(viewModelFactoryProvider, accountProvider, routerServiceProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.viewModelFactory")
  public static void injectViewModelFactory(OpenNoticeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.accountProvider")
  public static void injectAccountProvider(OpenNoticeFragment instance,
      IAccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.routerService")
  public static void injectRouterService(OpenNoticeFragment instance, ARouter routerService) {
    instance.routerService = routerService;
  }
}
