package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.SettingUserInfoApi;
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
public final class UserInfoViewModelModule_ProvideSettingUserInfoApiFactory implements Factory<SettingUserInfoApi> {
  @Override
  public SettingUserInfoApi get() {
    return provideSettingUserInfoApi();
  }

  public static UserInfoViewModelModule_ProvideSettingUserInfoApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingUserInfoApi provideSettingUserInfoApi() {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideSettingUserInfoApi());
  }

  private static final class InstanceHolder {
    static final UserInfoViewModelModule_ProvideSettingUserInfoApiFactory INSTANCE = new UserInfoViewModelModule_ProvideSettingUserInfoApiFactory();
  }
}
