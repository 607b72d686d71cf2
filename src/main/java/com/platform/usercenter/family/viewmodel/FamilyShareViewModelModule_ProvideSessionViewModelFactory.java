package com.platform.usercenter.family.viewmodel;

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
public final class FamilyShareViewModelModule_ProvideSessionViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideSessionViewModel();
  }

  public static FamilyShareViewModelModule_ProvideSessionViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideSessionViewModel() {
    return Preconditions.checkNotNullFromProvides(FamilyShareViewModelModule.provideSessionViewModel());
  }

  private static final class InstanceHolder {
    static final FamilyShareViewModelModule_ProvideSessionViewModelFactory INSTANCE = new FamilyShareViewModelModule_ProvideSessionViewModelFactory();
  }
}
