package com.jalrovik.app;

import com.alibaba.android.arouter.launcher.ARouter;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class RouterProvidersModule_ProvideRouterServiceFactory implements Factory<ARouter> {
  @Override
  public ARouter get() {
    return provideRouterService();
  }

  public static RouterProvidersModule_ProvideRouterServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ARouter provideRouterService() {
    return Preconditions.checkNotNullFromProvides(RouterProvidersModule.provideRouterService());
  }

  private static final class InstanceHolder {
    static final RouterProvidersModule_ProvideRouterServiceFactory INSTANCE = new RouterProvidersModule_ProvideRouterServiceFactory();
  }
}
