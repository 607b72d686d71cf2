package com.jalrovik.verify;

import com.platform.usercenter.verify.api.VerifyApi;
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
public final class VerifyRepository_Factory implements Factory<VerifyRepository> {
  private final Provider<VerifyApi> apiProvider;

  private VerifyRepository_Factory(Provider<VerifyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VerifyRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VerifyRepository_Factory create(Provider<VerifyApi> apiProvider) {
    return new VerifyRepository_Factory(apiProvider);
  }

  public static VerifyRepository newInstance(VerifyApi api) {
    return new VerifyRepository(api);
  }
}
