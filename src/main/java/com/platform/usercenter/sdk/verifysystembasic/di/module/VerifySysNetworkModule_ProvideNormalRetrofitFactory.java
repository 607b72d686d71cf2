/*
 * Provider for the verify flow's Retrofit. get pulls a NetworkConfig.Builder from builderProvider,
 * has the module build it and rebase the resulting Retrofit on the server URL, then rejects null
 * with Preconditions.checkNotNull. Nothing is cached here, so each get builds a new NetworkConfig
 * and Retrofit.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.jalrovik.al.NetworkConfig;

import retrofit2.Retrofit;

/**
 * Provide normal retrofit factory
 */
public final class VerifySysNetworkModule_ProvideNormalRetrofitFactory implements Provider {
    private final VerifySysNetworkModule module;
    /**
     * Asked for a builder on each get; the Retrofit inherits whatever that builder was configured
     * with at that moment.
     */
    private final Provider<NetworkConfig.Builder> builderProvider;

    public VerifySysNetworkModule_ProvideNormalRetrofitFactory(VerifySysNetworkModule module,
                                                               Provider<NetworkConfig.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static VerifySysNetworkModule_ProvideNormalRetrofitFactory create(VerifySysNetworkModule module,
                                                                             Provider<NetworkConfig.Builder> builderProvider) {
        return new VerifySysNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
    }

    public static Retrofit provideNormalRetrofit(VerifySysNetworkModule instance,
                                                 NetworkConfig.Builder builder) {
        // A null from the module surfaces as NullPointerException here, not later at a call site.
        return Preconditions.checkNotNull(instance.provideNormalRetrofit(builder));
    }

    @Override
    public Retrofit get() {
        // The builder is obtained first, so any work its provider does runs before the Retrofit is
        // built.
        return provideNormalRetrofit(module, builderProvider.get());
    }
}
