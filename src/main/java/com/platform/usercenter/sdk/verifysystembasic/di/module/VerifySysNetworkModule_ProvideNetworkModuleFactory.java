/*
 * Provider wrapper around VerifySysNetworkModule.provideNetworkModule. Each get first asks
 * loggingInterceptorProvider for an interceptor, then passes it to the module and checks the
 * result for null. The module returns its one held builder, so repeated get calls add interceptors
 * to that same builder and return it again.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.jalrovik.al.NetworkConfig;

import okhttp3.Interceptor;

/**
 * Provide network module factory
 */
public final class VerifySysNetworkModule_ProvideNetworkModuleFactory implements Provider {
    private final VerifySysNetworkModule module;
    /**
     * Queried on every get, even when debug is off and the interceptor is not added.
     */
    private final Provider<Interceptor> loggingInterceptorProvider;

    public VerifySysNetworkModule_ProvideNetworkModuleFactory(VerifySysNetworkModule module,
                                                              Provider<Interceptor> loggingInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    public static VerifySysNetworkModule_ProvideNetworkModuleFactory create(VerifySysNetworkModule module,
                                                                            Provider<Interceptor> loggingInterceptorProvider) {
        return new VerifySysNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
    }

    public static NetworkConfig.Builder provideNetworkModule(VerifySysNetworkModule instance,
                                                                Interceptor loggingInterceptor) {
        // Throws NullPointerException instead of returning null if the module's result is null.
        return Preconditions.checkNotNull(instance.provideNetworkModule(loggingInterceptor));
    }

    @Override
    public NetworkConfig.Builder get() {
        // The interceptor is fetched before the module call, so a failure in its provider stops
        // the builder from being touched.
        return provideNetworkModule(module, loggingInterceptorProvider.get());
    }
}
