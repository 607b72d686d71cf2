/*
 * Dagger factory that supplies the TrustManagerFactory from VerifySysNetworkConfigModule. The SSL
 * socket and trust manager factories use it as an input.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;

import javax.net.ssl.TrustManagerFactory;

public final class VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(
      VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public TrustManagerFactory get() {
    return provideTrustManagerFactory(module);
  }

  public static VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
  }

  public static TrustManagerFactory provideTrustManagerFactory(VerifySysNetworkConfigModule module) {
    // The module's value is passed through without a null check, so whatever the module returns
    // reaches consumers unchanged.
    return module.provideTrustManagerFactory();
  }
}
