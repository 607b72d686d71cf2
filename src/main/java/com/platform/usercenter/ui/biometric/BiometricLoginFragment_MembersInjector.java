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
public final class BiometricLoginFragment_MembersInjector implements MembersInjector<BiometricLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private BiometricLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(BiometricLoginFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<BiometricLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new BiometricLoginFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricLoginFragment.mFactory")
  public static void injectMFactory(BiometricLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
