/*
 * Supplies SessionViewModel instances to injection code. One factory object is shared, and each
 * get call builds a fresh, empty view model.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import javax.inject.Provider;

public final class SessionViewModel_Factory implements Provider<SessionViewModel> {
    public static SessionViewModel_Factory create() {
        return SessionViewModel_Factory.InstanceHolder.INSTANCE;
    }

    public static SessionViewModel newInstance() {
        return new SessionViewModel();
    }

    @Override
    public SessionViewModel get() {
        return newInstance();
    }

    /**
     * The holder class is initialised on first access to INSTANCE, so the shared factory is
     * created lazily and only once.
     */
    private static final class InstanceHolder {
        private static final SessionViewModel_Factory INSTANCE = new SessionViewModel_Factory();
    }
}
