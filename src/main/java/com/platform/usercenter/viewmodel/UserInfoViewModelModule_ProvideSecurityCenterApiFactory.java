package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.SecurityCenterApi;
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
public final class UserInfoViewModelModule_ProvideSecurityCenterApiFactory implements Factory<SecurityCenterApi> {
  @Override
  public SecurityCenterApi get() {
    return provideSecurityCenterApi();
  }

  public static UserInfoViewModelModule_ProvideSecurityCenterApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecurityCenterApi provideSecurityCenterApi() {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideSecurityCenterApi());
  }

  private static final class InstanceHolder {
    static final UserInfoViewModelModule_ProvideSecurityCenterApiFactory INSTANCE = new UserInfoViewModelModule_ProvideSecurityCenterApiFactory();
  }
}
