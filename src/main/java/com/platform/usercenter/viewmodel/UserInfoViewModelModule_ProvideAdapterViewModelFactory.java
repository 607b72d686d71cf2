package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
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
public final class UserInfoViewModelModule_ProvideAdapterViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideAdapterViewModel();
  }

  public static UserInfoViewModelModule_ProvideAdapterViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideAdapterViewModel() {
    return Preconditions.checkNotNullFromProvides(UserInfoViewModelModule.provideAdapterViewModel());
  }

  private static final class InstanceHolder {
    static final UserInfoViewModelModule_ProvideAdapterViewModelFactory INSTANCE = new UserInfoViewModelModule_ProvideAdapterViewModelFactory();
  }
}
