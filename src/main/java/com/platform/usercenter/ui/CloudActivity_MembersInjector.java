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
public final class CloudActivity_MembersInjector implements MembersInjector<CloudActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Boolean> cloudVersionValidProvider;

  private CloudActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Boolean> cloudVersionValidProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cloudVersionValidProvider = cloudVersionValidProvider;
  }

  @Override
  public void injectMembers(CloudActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCloudVersionValid(instance, cloudVersionValidProvider.get());
  }

  public static MembersInjector<CloudActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Boolean> cloudVersionValidProvider) {
    return new CloudActivity_MembersInjector(viewModelFactoryProvider, cloudVersionValidProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.CloudActivity.viewModelFactory")
  public static void injectViewModelFactory(CloudActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.CloudActivity.cloudVersionValid")
  public static void injectCloudVersionValid(CloudActivity instance, boolean cloudVersionValid) {
    instance.cloudVersionValid = cloudVersionValid;
  }
}
