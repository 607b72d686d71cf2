package com.platform.usercenter.boot.ui;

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
public final class BootOverseaMainFragment_MembersInjector implements MembersInjector<BootOverseaMainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ARouter> routerProvider;

  private BootOverseaMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(BootOverseaMainFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static MembersInjector<BootOverseaMainFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerProvider) {
    return new BootOverseaMainFragment_MembersInjector(viewModelFactoryProvider, routerProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOverseaMainFragment.viewModelFactory")
  public static void injectViewModelFactory(BootOverseaMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOverseaMainFragment.router")
  public static void injectRouter(BootOverseaMainFragment instance, ARouter router) {
    instance.router = router;
  }
}
