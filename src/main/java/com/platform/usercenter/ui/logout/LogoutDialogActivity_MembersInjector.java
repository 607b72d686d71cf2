package com.platform.usercenter.ui.logout;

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
public final class LogoutDialogActivity_MembersInjector implements MembersInjector<LogoutDialogActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private LogoutDialogActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LogoutDialogActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<LogoutDialogActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LogoutDialogActivity_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.logout.LogoutDialogActivity.viewModelFactory")
  public static void injectViewModelFactory(LogoutDialogActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
