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
public final class SignGiftDetailActivity_MembersInjector implements MembersInjector<SignGiftDetailActivity> {
  private final Provider<SignGiftViewModel> signGiftDetailViewModelProvider;

  private SignGiftDetailActivity_MembersInjector(
      Provider<SignGiftViewModel> signGiftDetailViewModelProvider) {
    this.signGiftDetailViewModelProvider = signGiftDetailViewModelProvider;
  }

  @Override
  public void injectMembers(SignGiftDetailActivity instance) {
    injectSignGiftDetailViewModel(instance, signGiftDetailViewModelProvider.get());
  }

  public static MembersInjector<SignGiftDetailActivity> create(
      Provider<SignGiftViewModel> signGiftDetailViewModelProvider) {
    return new SignGiftDetailActivity_MembersInjector(signGiftDetailViewModelProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.credits.ui.SignGiftDetailActivity.signGiftDetailViewModel")
  public static void injectSignGiftDetailViewModel(SignGiftDetailActivity instance,
      SignGiftViewModel signGiftDetailViewModel) {
    instance.signGiftDetailViewModel = signGiftDetailViewModel;
  }
}
