package com.platform.usercenter.ui.onkey.loginhalf;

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
public final class HalfTrafficFragment_MembersInjector implements MembersInjector<HalfTrafficFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ARouter> routerNavigatorProvider;

  private HalfTrafficFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerNavigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerNavigatorProvider = routerNavigatorProvider;
  }

  @Override
  public void injectMembers(HalfTrafficFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouterNavigator(instance, routerNavigatorProvider.get());
  }

  public static MembersInjector<HalfTrafficFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerNavigatorProvider) {
    return new HalfTrafficFragment_MembersInjector(viewModelFactoryProvider, routerNavigatorProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment.viewModelFactory")
  public static void injectViewModelFactory(HalfTrafficFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment.routerNavigator")
  public static void injectRouterNavigator(HalfTrafficFragment instance,
      ARouter routerNavigator) {
    instance.routerNavigator = routerNavigator;
  }
}
