package com.platform.usercenter.credits.ui;

import com.jalrovik.signrule.SignRuleViewModel;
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
public final class SignRuleActivity_MembersInjector implements MembersInjector<SignRuleActivity> {
  private final Provider<SignRuleViewModel> signRuleViewModelProvider;

  private SignRuleActivity_MembersInjector(Provider<SignRuleViewModel> signRuleViewModelProvider) {
    this.signRuleViewModelProvider = signRuleViewModelProvider;
  }

  @Override
  public void injectMembers(SignRuleActivity instance) {
    injectSignRuleViewModel(instance, signRuleViewModelProvider.get());
  }

  public static MembersInjector<SignRuleActivity> create(
      Provider<SignRuleViewModel> signRuleViewModelProvider) {
    return new SignRuleActivity_MembersInjector(signRuleViewModelProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.credits.ui.SignRuleActivity.signRuleViewModel")
  public static void injectSignRuleViewModel(SignRuleActivity instance,
      SignRuleViewModel signRuleViewModel) {
    instance.signRuleViewModel = signRuleViewModel;
  }
}
