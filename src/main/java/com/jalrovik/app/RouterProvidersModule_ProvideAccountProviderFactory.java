package com.jalrovik.app;

import com.jalrovik.router.RouterService;
import com.platform.usercenter.components.provider.IAccountProvider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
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
public final class RouterProvidersModule_ProvideAccountProviderFactory implements Factory<IAccountProvider> {
  private final Provider<RouterService> routerProvider;

  private RouterProvidersModule_ProvideAccountProviderFactory(
      Provider<RouterService> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public IAccountProvider get() {
    return provideAccountProvider(routerProvider.get());
  }

  public static RouterProvidersModule_ProvideAccountProviderFactory create(
      Provider<RouterService> routerProvider) {
    return new RouterProvidersModule_ProvideAccountProviderFactory(routerProvider);
  }

  public static IAccountProvider provideAccountProvider(RouterService router) {
    return Preconditions.checkNotNullFromProvides(RouterProvidersModule.provideAccountProvider(router));
  }
}
