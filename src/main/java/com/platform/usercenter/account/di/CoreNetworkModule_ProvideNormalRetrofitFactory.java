/*
 * Supplies the Retrofit: get first obtains the builder from builderProvider, then passes it to the
 * module's provideNormalRetrofit and throws NullPointerException on a null result.
 */
package com.platform.usercenter.account.di;

import com.jalrovik.al.NetworkConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CoreNetworkModule_ProvideNormalRetrofitFactory implements Provider<Retrofit> {
  private final CoreNetworkModule module;

  /**
   * Read only inside get, so the builder is configured when the Retrofit is first requested.
   */
  private final Provider<NetworkConfig.Builder> builderProvider;

  public CoreNetworkModule_ProvideNormalRetrofitFactory(CoreNetworkModule module,
      Provider<NetworkConfig.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static CoreNetworkModule_ProvideNormalRetrofitFactory create(CoreNetworkModule module,
      Provider<NetworkConfig.Builder> builderProvider) {
    return new CoreNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(CoreNetworkModule instance,
      NetworkConfig.Builder builder) {
    // The static form lets a caller pass a builder directly instead of a provider.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit(builder));
  }
}
