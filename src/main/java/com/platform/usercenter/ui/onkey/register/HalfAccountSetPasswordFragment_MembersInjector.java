package com.platform.usercenter.ui.onkey.register;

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
public final class HalfAccountSetPasswordFragment_MembersInjector implements MembersInjector<HalfAccountSetPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private HalfAccountSetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(HalfAccountSetPasswordFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<HalfAccountSetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HalfAccountSetPasswordFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment.viewModelFactory")
  public static void injectViewModelFactory(HalfAccountSetPasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
