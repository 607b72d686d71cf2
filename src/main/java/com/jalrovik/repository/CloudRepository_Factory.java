package com.jalrovik.repository;

import com.platform.usercenter.api.CloudServiceApi;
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
public final class CloudRepository_Factory implements Factory<CloudRepository> {
  private final Provider<CloudServiceApi> apiProvider;

  private CloudRepository_Factory(Provider<CloudServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CloudRepository get() {
    return newInstance(apiProvider.get());
  }

  public static CloudRepository_Factory create(Provider<CloudServiceApi> apiProvider) {
    return new CloudRepository_Factory(apiProvider);
  }

  public static CloudRepository newInstance(CloudServiceApi api) {
    return new CloudRepository(api);
  }
}
