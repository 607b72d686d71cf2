package com.jalrovik.app;

import com.alibaba.android.arouter.launcher.ARouter;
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
  private final Provider<ARouter> routerProvider;

  private RouterProvidersModule_ProvideAccountProviderFactory(
      Provider<ARouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public IAccountProvider get() {
    return provideAccountProvider(routerProvider.get());
  }

  public static RouterProvidersModule_ProvideAccountProviderFactory create(
      Provider<ARouter> routerProvider) {
    return new RouterProvidersModule_ProvideAccountProviderFactory(routerProvider);
  }

  public static IAccountProvider provideAccountProvider(ARouter router) {
    return Preconditions.checkNotNullFromProvides(RouterProvidersModule.provideAccountProvider(router));
  }
}
