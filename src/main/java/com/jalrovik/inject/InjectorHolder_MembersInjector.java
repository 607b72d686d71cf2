package com.jalrovik.inject;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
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
public final class InjectorHolder_MembersInjector implements MembersInjector<InjectorHolder> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private InjectorHolder_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public void injectMembers(InjectorHolder instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static MembersInjector<InjectorHolder> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new InjectorHolder_MembersInjector(androidInjectorProvider);
  }

  @InjectedFieldSignature("com.jalrovik.inject.InjectorHolder.androidInjector")
  public static void injectAndroidInjector(InjectorHolder instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
