package com.jalrovik.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IDiffProvider;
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
public final class RouterProvidersModule_ProvideDiffProviderFactory implements Factory<IDiffProvider> {
  private final Provider<ARouter> routerProvider;

  private RouterProvidersModule_ProvideDiffProviderFactory(Provider<ARouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public IDiffProvider get() {
    return provideDiffProvider(routerProvider.get());
  }

  public static RouterProvidersModule_ProvideDiffProviderFactory create(
      Provider<ARouter> routerProvider) {
    return new RouterProvidersModule_ProvideDiffProviderFactory(routerProvider);
  }

  public static IDiffProvider provideDiffProvider(ARouter router) {
    return Preconditions.checkNotNullFromProvides(RouterProvidersModule.provideDiffProvider(router));
  }
}
