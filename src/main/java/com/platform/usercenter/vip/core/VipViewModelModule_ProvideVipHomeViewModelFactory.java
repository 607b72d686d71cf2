package com.platform.usercenter.vip.core;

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
public final class VipViewModelModule_ProvideVipHomeViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideVipHomeViewModel();
  }

  public static VipViewModelModule_ProvideVipHomeViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideVipHomeViewModel() {
    return Preconditions.checkNotNullFromProvides(VipViewModelModule.provideVipHomeViewModel());
  }

  private static final class InstanceHolder {
    static final VipViewModelModule_ProvideVipHomeViewModelFactory INSTANCE = new VipViewModelModule_ProvideVipHomeViewModelFactory();
  }
}
