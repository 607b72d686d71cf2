/*
 * Adapts HelperModule to javax.inject.Provider. get delegates to the static provideProtocolHelper,
 * which calls the module and passes the result through Dagger's Preconditions.checkNotNull.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

/**
 * Provide protocol helper factory
 */
public final class HelperModule_ProvideProtocolHelperFactory implements Provider {
    /**
     * The module that every get call delegates to; it is set once in the constructor.
     */
    private final HelperModule module;

    public HelperModule_ProvideProtocolHelperFactory(HelperModule module) {
        this.module = module;
    }

    public static HelperModule_ProvideProtocolHelperFactory create(HelperModule module) {
        return new HelperModule_ProvideProtocolHelperFactory(module);
    }

    public static ProtocolHelper provideProtocolHelper(HelperModule instance) {
        // checkNotNull throws NullPointerException if the module returns null, so a caller never
        // receives null.
        return Preconditions.checkNotNull(instance.provideProtocolHelper());
    }

    @Override
    public ProtocolHelper get() {
        // Nothing is cached here, so each call reaches the module again and yields a fresh helper.
        return provideProtocolHelper(module);
    }
}
