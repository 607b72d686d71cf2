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
public final class LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideGugeSmartLockViewModel();
  }

  public static LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideGugeSmartLockViewModel() {
    return Preconditions.checkNotNullFromProvides(LoginPanelViewModelModule.provideGugeSmartLockViewModel());
  }

  private static final class InstanceHolder {
    static final LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory INSTANCE = new LoginPanelViewModelModule_ProvideGugeSmartLockViewModelFactory();
  }
}
