package com.platform.usercenter.ui.biometric;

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
public final class BiometricMainPanelFragment_MembersInjector implements MembersInjector<BiometricMainPanelFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private BiometricMainPanelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(BiometricMainPanelFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<BiometricMainPanelFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new BiometricMainPanelFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricMainPanelFragment.mFactory")
  public static void injectMFactory(BiometricMainPanelFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
