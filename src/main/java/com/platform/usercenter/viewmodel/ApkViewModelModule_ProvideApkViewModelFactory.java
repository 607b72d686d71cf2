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
public final class ApkViewModelModule_ProvideApkViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideApkViewModel();
  }

  public static ApkViewModelModule_ProvideApkViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideApkViewModel() {
    return Preconditions.checkNotNullFromProvides(ApkViewModelModule.provideApkViewModel());
  }

  private static final class InstanceHolder {
    static final ApkViewModelModule_ProvideApkViewModelFactory INSTANCE = new ApkViewModelModule_ProvideApkViewModelFactory();
  }
}
