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
public final class BiometricSelectAcFragment_MembersInjector implements MembersInjector<BiometricSelectAcFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private BiometricSelectAcFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(BiometricSelectAcFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<BiometricSelectAcFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new BiometricSelectAcFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricSelectAcFragment.mFactory")
  public static void injectMFactory(BiometricSelectAcFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
