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
public final class DiffViewModelModule_ProvideDiffViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideDiffViewModel();
  }

  public static DiffViewModelModule_ProvideDiffViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideDiffViewModel() {
    return Preconditions.checkNotNullFromProvides(DiffViewModelModule.provideDiffViewModel());
  }

  private static final class InstanceHolder {
    static final DiffViewModelModule_ProvideDiffViewModelFactory INSTANCE = new DiffViewModelModule_ProvideDiffViewModelFactory();
  }
}
