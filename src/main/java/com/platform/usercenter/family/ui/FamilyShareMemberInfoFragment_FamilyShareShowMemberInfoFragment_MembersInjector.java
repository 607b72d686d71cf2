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
public final class FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector implements MembersInjector<FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(
      FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.viewModelFactory")
  public static void injectViewModelFactory(
      FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
