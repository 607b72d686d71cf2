package com.jalrovik.repository;

import com.platform.usercenter.api.ConfigApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class UrlRepository_Factory implements Factory<UrlRepository> {
  private final Provider<ConfigApi> apiProvider;

  private UrlRepository_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UrlRepository get() {
    return newInstance(apiProvider.get());
  }

  public static UrlRepository_Factory create(Provider<ConfigApi> apiProvider) {
    return new UrlRepository_Factory(apiProvider);
  }

  public static UrlRepository newInstance(ConfigApi api) {
    return new UrlRepository(api);
  }
}
