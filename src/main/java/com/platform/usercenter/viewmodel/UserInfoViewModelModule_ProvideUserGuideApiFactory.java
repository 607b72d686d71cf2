package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.UserGuideApi;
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
public final class UserInfoViewModelModule_ProvideUserGuideApiFactory implements Factory<UserGuideApi> {
  @Override
  public UserGuideApi get() {
    return provideUserGuideApi();
  }

  public static UserInfoViewModelModule_ProvideUserGuideApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserGuideApi provideUserGuideApi() {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideUserGuideApi());
  }

  private static final class InstanceHolder {
    static final UserInfoViewModelModule_ProvideUserGuideApiFactory INSTANCE = new UserInfoViewModelModule_ProvideUserGuideApiFactory();
  }
}
