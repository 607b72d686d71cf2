/*
 * Builds the network component from a CoreNetworkModule. The builder requires the module, and the
 * implementation wires two cached providers, so getRetrofit returns one Retrofit per component
 * built on a builder configured once.
 */
package com.platform.usercenter.account.di;

import com.jalrovik.al.NetworkConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerNetworkComponent {
  private DaggerNetworkComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreNetworkModule coreNetworkModule;

    private Builder() {
    }

    public Builder coreNetworkModule(CoreNetworkModule coreNetworkModule) {
      // Passing null throws NullPointerException at once.
      this.coreNetworkModule = Preconditions.checkNotNull(coreNetworkModule);
      return this;
    }

    public NetworkComponent build() {
      // Throws IllegalStateException if coreNetworkModule was never set.
      Preconditions.checkBuilderRequirement(coreNetworkModule, CoreNetworkModule.class);
      return new NetworkComponentImpl(coreNetworkModule);
    }
  }

  private static final class NetworkComponentImpl implements NetworkComponent {
    private final NetworkComponentImpl networkComponentImpl = this;

    private Provider<NetworkConfig.Builder> provideNetworkModuleProvider;

    private Provider<Retrofit> provideNormalRetrofitProvider;

    private NetworkComponentImpl(CoreNetworkModule coreNetworkModuleParam) {

      initialize(coreNetworkModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreNetworkModule coreNetworkModuleParam) {
      // DoubleCheck caches the first result under thread-safe locking. This provider must be
      // assigned first because the next line passes it to the Retrofit factory; in the other order
      // that factory would receive null.
      this.provideNetworkModuleProvider = DoubleCheck.provider(CoreNetworkModule_ProvideNetworkModuleFactory.create(coreNetworkModuleParam));
      this.provideNormalRetrofitProvider = DoubleCheck.provider(CoreNetworkModule_ProvideNormalRetrofitFactory.create(coreNetworkModuleParam, provideNetworkModuleProvider));
    }



    @Override
    public Retrofit getRetrofit() {
      return provideNormalRetrofitProvider.get();
    }
  }
}
