/*
 * Provider that exposes the VerifyClientConfig held by a VerifySysNetworkModule. Each get returns
 * that same stored object after a null check.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;

/**
 * Provide verify client config factory
 */
public final class VerifySysNetworkModule_ProvideVerifyClientConfigFactory implements Provider {
    /**
     * Holds the stored config; this factory never replaces or copies it.
     */
    private final VerifySysNetworkModule module;

    public VerifySysNetworkModule_ProvideVerifyClientConfigFactory(VerifySysNetworkModule module) {
        this.module = module;
    }

    public static VerifySysNetworkModule_ProvideVerifyClientConfigFactory create(
            VerifySysNetworkModule module) {
        return new VerifySysNetworkModule_ProvideVerifyClientConfigFactory(module);
    }

    public static VerifyClientConfig provideVerifyClientConfig(VerifySysNetworkModule instance) {
        // If the module was constructed with a null config, this throws NullPointerException on
        // the first get.
        return Preconditions.checkNotNull(instance.provideVerifyClientConfig());
    }

    @Override
    public VerifyClientConfig get() {
        return provideVerifyClientConfig(module);
    }
}
