package com.platform.usercenter.third.viewmodel;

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
public final class ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideThirdLoginViewModel();
  }

  public static ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideThirdLoginViewModel() {
    return Preconditions.checkNotNullFromProvides(ThirdLoginViewModelModule.provideThirdLoginViewModel());
  }

  private static final class InstanceHolder {
    static final ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory INSTANCE = new ThirdLoginViewModelModule_ProvideThirdLoginViewModelFactory();
  }
}
