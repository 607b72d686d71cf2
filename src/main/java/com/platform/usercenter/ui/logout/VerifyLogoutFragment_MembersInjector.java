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
public final class VerifyLogoutFragment_MembersInjector implements MembersInjector<VerifyLogoutFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private VerifyLogoutFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(VerifyLogoutFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<VerifyLogoutFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifyLogoutFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.logout.VerifyLogoutFragment.mFactory")
  public static void injectMFactory(VerifyLogoutFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
