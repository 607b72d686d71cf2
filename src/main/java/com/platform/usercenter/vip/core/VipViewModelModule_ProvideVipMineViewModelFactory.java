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
public final class VipViewModelModule_ProvideVipMineViewModelFactory implements Factory<ViewModel> {
  @Override
  public ViewModel get() {
    return provideVipMineViewModel();
  }

  public static VipViewModelModule_ProvideVipMineViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModel provideVipMineViewModel() {
    return Preconditions.checkNotNullFromProvides(VipViewModelModule.provideVipMineViewModel());
  }

  private static final class InstanceHolder {
    static final VipViewModelModule_ProvideVipMineViewModelFactory INSTANCE = new VipViewModelModule_ProvideVipMineViewModelFactory();
  }
}
