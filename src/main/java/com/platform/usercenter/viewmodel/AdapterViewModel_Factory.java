package com.platform.usercenter.viewmodel;

import com.platform.usercenter.components.provider.IAccountProvider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class AdapterViewModel_Factory implements Factory<AdapterViewModel> {
  private final Provider<IAccountProvider> providerProvider;

  private AdapterViewModel_Factory(Provider<IAccountProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AdapterViewModel get() {
    return newInstance(providerProvider.get());
  }

  public static AdapterViewModel_Factory create(Provider<IAccountProvider> providerProvider) {
    return new AdapterViewModel_Factory(providerProvider);
  }

  public static AdapterViewModel newInstance(IAccountProvider provider) {
    return new AdapterViewModel(provider);
  }
}
