package com.platform.usercenter.vip.ui.splash.fragment;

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
public final class VipSplashDefaultFragment_MembersInjector implements MembersInjector<VipSplashDefaultFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private VipSplashDefaultFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VipSplashDefaultFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<VipSplashDefaultFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VipSplashDefaultFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment.viewModelFactory")
  public static void injectViewModelFactory(VipSplashDefaultFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
