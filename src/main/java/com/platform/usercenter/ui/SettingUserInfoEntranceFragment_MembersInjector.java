package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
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
public final class SettingUserInfoEntranceFragment_MembersInjector implements MembersInjector<SettingUserInfoEntranceFragment> {
  private final Provider<IAccountProvider> iAccountProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private SettingUserInfoEntranceFragment_MembersInjector(
      Provider<IAccountProvider> iAccountProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.iAccountProvider = iAccountProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SettingUserInfoEntranceFragment instance) {
    injectIAccountProvider(instance, iAccountProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<SettingUserInfoEntranceFragment> create(
      Provider<IAccountProvider> iAccountProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingUserInfoEntranceFragment_MembersInjector(iAccountProvider, viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoEntranceFragment.iAccountProvider")
  public static void injectIAccountProvider(SettingUserInfoEntranceFragment instance,
      IAccountProvider iAccountProvider) {
    instance.iAccountProvider = iAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoEntranceFragment.viewModelFactory")
  public static void injectViewModelFactory(SettingUserInfoEntranceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
