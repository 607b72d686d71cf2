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
public final class AccountViewModelModule_ProvideQRCodeSessionViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideQRCodeSessionViewModel();
  }

  public static AccountViewModelModule_ProvideQRCodeSessionViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideQRCodeSessionViewModel() {
    return Preconditions.checkNotNullFromProvides(AccountViewModelModule.provideQRCodeSessionViewModel());
  }

  private static final class InstanceHolder {
    static final AccountViewModelModule_ProvideQRCodeSessionViewModelFactory INSTANCE = new AccountViewModelModule_ProvideQRCodeSessionViewModelFactory();
  }
}
