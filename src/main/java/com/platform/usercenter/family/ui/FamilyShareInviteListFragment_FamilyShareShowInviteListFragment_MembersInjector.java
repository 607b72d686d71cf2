package com.platform.usercenter.family.ui;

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
public final class FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector implements MembersInjector<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(
      FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.family.ui.FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.viewModelFactory")
  public static void injectViewModelFactory(
      FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
