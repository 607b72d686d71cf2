package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.viewmodel.AdapterViewModel;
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
public final class UserSettingGuideActivity_MembersInjector implements MembersInjector<UserSettingGuideActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IDiffProvider> diffProvider;

  private final Provider<AdapterViewModel> adapterViewModelProvider;

  private UserSettingGuideActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IDiffProvider> diffProvider, Provider<AdapterViewModel> adapterViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.diffProvider = diffProvider;
    this.adapterViewModelProvider = adapterViewModelProvider;
  }

  @Override
  public void injectMembers(UserSettingGuideActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDiffProvider(instance, diffProvider.get());
    injectAdapterViewModel(instance, adapterViewModelProvider.get());
  }

  public static MembersInjector<UserSettingGuideActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IDiffProvider> diffProvider, Provider<AdapterViewModel> adapterViewModelProvider) {
    return new UserSettingGuideActivity_MembersInjector(viewModelFactoryProvider, diffProvider, adapterViewModelProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.viewModelFactory")
  public static void injectViewModelFactory(UserSettingGuideActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.diffProvider")
  public static void injectDiffProvider(UserSettingGuideActivity instance,
      IDiffProvider diffProvider) {
    instance.diffProvider = diffProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.adapterViewModel")
  public static void injectAdapterViewModel(UserSettingGuideActivity instance,
      AdapterViewModel adapterViewModel) {
    instance.adapterViewModel = adapterViewModel;
  }
}
