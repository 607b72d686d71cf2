package com.platform.usercenter.ui.freezetoken;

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
public final class FrozenTokenFragment_MembersInjector implements MembersInjector<FrozenTokenFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private FrozenTokenFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  @Override
  public void injectMembers(FrozenTokenFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<FrozenTokenFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FrozenTokenFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.freezetoken.FrozenTokenFragment.mFactory")
  public static void injectMFactory(FrozenTokenFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
