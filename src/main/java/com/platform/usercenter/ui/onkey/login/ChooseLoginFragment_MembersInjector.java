package com.platform.usercenter.ui.onkey.login;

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
public final class ChooseLoginFragment_MembersInjector implements MembersInjector<ChooseLoginFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ARouter> aRouterProvider;

  private ChooseLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> aRouterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.aRouterProvider = aRouterProvider;
  }

  @Override
  public void injectMembers(ChooseLoginFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectARouter(instance, aRouterProvider.get());
  }

  public static MembersInjector<ChooseLoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> aRouterProvider) {
    return new ChooseLoginFragment_MembersInjector(viewModelFactoryProvider, aRouterProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.ChooseLoginFragment.viewModelFactory")
  public static void injectViewModelFactory(ChooseLoginFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.ChooseLoginFragment.aRouter")
  public static void injectARouter(ChooseLoginFragment instance,
      ARouter aRouter) {
    instance.aRouter = aRouter;
  }
}
