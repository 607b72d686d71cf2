/*
 * Supplies the module's configured NetworkConfig.Builder; get and the static provideNetworkModule
 * both call the module method and reject a null result with a NullPointerException.
 */
package com.platform.usercenter.account.di;

import com.jalrovik.al.NetworkConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreNetworkModule_ProvideNetworkModuleFactory implements Provider<NetworkConfig.Builder> {
  private final CoreNetworkModule module;

  public CoreNetworkModule_ProvideNetworkModuleFactory(CoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkConfig.Builder get() {
    // Each call configures the builder again; the component wraps this provider so it runs once.
    return provideNetworkModule(module);
  }

  public static CoreNetworkModule_ProvideNetworkModuleFactory create(CoreNetworkModule module) {
    return new CoreNetworkModule_ProvideNetworkModuleFactory(module);
  }

  public static NetworkConfig.Builder provideNetworkModule(CoreNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule());
  }
}
