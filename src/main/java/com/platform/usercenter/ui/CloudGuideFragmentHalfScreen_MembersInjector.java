package com.platform.usercenter.ui;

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
public final class CloudGuideFragmentHalfScreen_MembersInjector implements MembersInjector<CloudGuideFragmentHalfScreen> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private CloudGuideFragmentHalfScreen_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(CloudGuideFragmentHalfScreen instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<CloudGuideFragmentHalfScreen> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new CloudGuideFragmentHalfScreen_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.CloudGuideFragmentHalfScreen.mFactory")
  public static void injectMFactory(CloudGuideFragmentHalfScreen instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
