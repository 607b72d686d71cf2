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
public final class ApkViewModelModule_ProvideFindPhoneViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideFindPhoneViewModel();
  }

  public static ApkViewModelModule_ProvideFindPhoneViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideFindPhoneViewModel() {
    return Preconditions.checkNotNullFromProvides(ApkViewModelModule.provideFindPhoneViewModel());
  }

  private static final class InstanceHolder {
    static final ApkViewModelModule_ProvideFindPhoneViewModelFactory INSTANCE = new ApkViewModelModule_ProvideFindPhoneViewModelFactory();
  }
}
