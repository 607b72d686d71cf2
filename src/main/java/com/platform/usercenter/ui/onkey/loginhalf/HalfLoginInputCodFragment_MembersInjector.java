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
public final class HalfLoginInputCodFragment_MembersInjector implements MembersInjector<HalfLoginInputCodFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ARouter> routerServiceProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Boolean> supportsVoiceCodeProvider;

  private HalfLoginInputCodFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerServiceProvider, Provider<String> baseUrlProvider,
      Provider<Boolean> supportsVoiceCodeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.routerServiceProvider = routerServiceProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.supportsVoiceCodeProvider = supportsVoiceCodeProvider;
  }

  @Override
  public void injectMembers(HalfLoginInputCodFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRouterService(instance, routerServiceProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    injectSupportsVoiceCode(instance, supportsVoiceCodeProvider.get());
  }

  public static MembersInjector<HalfLoginInputCodFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ARouter> routerServiceProvider, Provider<String> baseUrlProvider,
      Provider<Boolean> supportsVoiceCodeProvider) {
    return new HalfLoginInputCodFragment_MembersInjector(viewModelFactoryProvider, routerServiceProvider, baseUrlProvider, supportsVoiceCodeProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.viewModelFactory")
  public static void injectViewModelFactory(HalfLoginInputCodFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.routerService")
  public static void injectRouterService(HalfLoginInputCodFragment instance,
      ARouter routerService) {
    instance.routerService = routerService;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.baseUrl")
  public static void injectBaseUrl(HalfLoginInputCodFragment instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.supportsVoiceCode")
  public static void injectSupportsVoiceCode(HalfLoginInputCodFragment instance,
      boolean supportsVoiceCode) {
    instance.supportsVoiceCode = supportsVoiceCode;
  }
}
