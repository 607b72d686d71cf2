/*
 * Dagger factory for the X509TrustManager. It pulls a TrustManagerFactory from another factory and
 * asks VerifySysNetworkConfigModule to derive the trust manager from it. The result feeds the SSL
 * socket factory provider.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory implements Factory<X509TrustManager> {
  private final VerifySysNetworkConfigModule module;

  /**
   * Source of the TrustManagerFactory argument; it is queried on each get call.
   */
  private final Factory<TrustManagerFactory> trustManagerFactoryProvider;

  public VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(
      VerifySysNetworkConfigModule module,
      Factory<TrustManagerFactory> trustManagerFactoryProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
  }

  @Override
  public X509TrustManager get() {
    // The TrustManagerFactory is obtained first and then passed in, so a failure in that provider
    // surfaces here before the module is called.
    return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
  }

  public static VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(
      VerifySysNetworkConfigModule module,
      Factory<TrustManagerFactory> trustManagerFactoryProvider) {
    return new VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(module, trustManagerFactoryProvider);
  }

  public static X509TrustManager provideTrustManagerForCertificates(
      VerifySysNetworkConfigModule module, TrustManagerFactory trustManagerFactory) {
    return module.provideTrustManagerForCertificates(trustManagerFactory);
  }
}
