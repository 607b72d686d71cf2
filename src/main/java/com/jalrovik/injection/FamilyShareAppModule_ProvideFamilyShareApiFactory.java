package com.jalrovik.injection;

import com.platform.usercenter.api.FamilyShareApi;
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
public final class FamilyShareAppModule_ProvideFamilyShareApiFactory implements Factory<FamilyShareApi> {
  @Override
  public FamilyShareApi get() {
    return provideFamilyShareApi();
  }

  public static FamilyShareAppModule_ProvideFamilyShareApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FamilyShareApi provideFamilyShareApi() {
    return Preconditions.checkNotNullFromProvides(FamilyShareAppModule.provideFamilyShareApi());
  }

  private static final class InstanceHolder {
    static final FamilyShareAppModule_ProvideFamilyShareApiFactory INSTANCE = new FamilyShareAppModule_ProvideFamilyShareApiFactory();
  }
}
