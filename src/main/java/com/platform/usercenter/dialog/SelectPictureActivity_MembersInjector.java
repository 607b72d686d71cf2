package com.platform.usercenter.dialog;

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
public final class SelectPictureActivity_MembersInjector implements MembersInjector<SelectPictureActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SelectPictureActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectPictureActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<SelectPictureActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectPictureActivity_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureActivity.viewModelFactory")
  public static void injectViewModelFactory(SelectPictureActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
