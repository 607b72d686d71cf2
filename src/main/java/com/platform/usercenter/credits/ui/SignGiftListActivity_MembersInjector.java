package com.platform.usercenter.credits.ui;

import com.jalrovik.viewmodel.SignGiftViewModel;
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
public final class SignGiftListActivity_MembersInjector implements MembersInjector<SignGiftListActivity> {
  private final Provider<SignGiftViewModel> signGiftViewModelProvider;

  private SignGiftListActivity_MembersInjector(
      Provider<SignGiftViewModel> signGiftViewModelProvider) {
    this.signGiftViewModelProvider = signGiftViewModelProvider;
  }

  @Override
  public void injectMembers(SignGiftListActivity instance) {
    injectSignGiftViewModel(instance, signGiftViewModelProvider.get());
  }

  public static MembersInjector<SignGiftListActivity> create(
      Provider<SignGiftViewModel> signGiftViewModelProvider) {
    return new SignGiftListActivity_MembersInjector(signGiftViewModelProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.credits.ui.SignGiftListActivity.signGiftViewModel")
  public static void injectSignGiftViewModel(SignGiftListActivity instance,
      SignGiftViewModel signGiftViewModel) {
    instance.signGiftViewModel = signGiftViewModel;
  }
}
