/*
 * Dagger factory for the SSLSocketFactory built by VerifySysNetworkConfigModule. It first obtains
 * a TrustManagerFactory and an X509TrustManager from its two provider fields and then hands both
 * to the module, so those two providers must be wired before this factory is used.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Factory;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final VerifySysNetworkConfigModule module;

  private final Factory<TrustManagerFactory> trustManagerFactoryProvider;

  private final Factory<X509TrustManager> trustManagerProvider;

  public VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(
      VerifySysNetworkConfigModule module, Factory<TrustManagerFactory> trustManagerFactoryProvider,
      Factory<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLSocketFactory get() {
    // Both dependencies are fetched on every get call, trust manager factory first and then the
    // trust manager. Nothing is kept between calls.
    return provideSSLSocketFactory(module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
  }

  public static VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory create(
      VerifySysNetworkConfigModule module, Factory<TrustManagerFactory> trustManagerFactoryProvider,
      Factory<X509TrustManager> trustManagerProvider) {
    return new VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(module, trustManagerFactoryProvider, trustManagerProvider);
  }

  public static SSLSocketFactory provideSSLSocketFactory(VerifySysNetworkConfigModule module,
      TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
    // Unlike the hostname verifier and interceptor providers, the module's result is returned
    // without a null check.
    return module.provideSSLSocketFactory(trustManagerFactory, trustManager);
  }
}
