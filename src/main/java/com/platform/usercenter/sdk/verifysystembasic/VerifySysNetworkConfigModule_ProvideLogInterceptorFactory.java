/*
 * Dagger factory that supplies the OkHttp Interceptor built by VerifySysNetworkConfigModule. Each
 * get call asks the module again.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Interceptor;

public final class VerifySysNetworkConfigModule_ProvideLogInterceptorFactory implements Factory<Interceptor> {
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(
      VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLogInterceptor(module);
  }

  public static VerifySysNetworkConfigModule_ProvideLogInterceptorFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(module);
  }

  public static Interceptor provideLogInterceptor(VerifySysNetworkConfigModule module) {
    // A null interceptor from the module makes checkNotNullFromProvides throw instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideLogInterceptor());
  }
}
