/*
 * Supplies a ProtocolHelper under ActivityScope; its factory class calls provideProtocolHelper on
 * each request for one.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;


/**
 * Helper module
 */
public final class HelperModule {
    @ActivityScope
    public final ProtocolHelper provideProtocolHelper() {
        // Returns a new instance on every call; any reuse comes from the scope annotation, not
        // from this method.
        return new ProtocolHelper();
    }
}
