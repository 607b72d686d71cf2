package com.platform.usercenter.viewmodel;

import com.platform.usercenter.api.UserInfoOmojiApi;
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
public final class UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory implements Factory<UserInfoOmojiApi> {
  @Override
  public UserInfoOmojiApi get() {
    return provideUserInfoOmojiApi();
  }

  public static UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserInfoOmojiApi provideUserInfoOmojiApi() {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideUserInfoOmojiApi());
  }

  private static final class InstanceHolder {
    static final UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory INSTANCE = new UserInfoViewModelModule_ProvideUserInfoOmojiApiFactory();
  }
}
