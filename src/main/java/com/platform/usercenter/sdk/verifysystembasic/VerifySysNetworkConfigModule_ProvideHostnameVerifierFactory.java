/*
 * Dagger factory that supplies the HostnameVerifier built by VerifySysNetworkConfigModule. Each
 * get call asks the module again, and this class caches nothing.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.net.ssl.HostnameVerifier;

public final class VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(
      VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    return provideHostnameVerifier(module);
  }

  public static VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(module);
  }

  public static HostnameVerifier provideHostnameVerifier(VerifySysNetworkConfigModule module) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null verifier.
    return Preconditions.checkNotNullFromProvides(module.provideHostnameVerifier());
  }
}
