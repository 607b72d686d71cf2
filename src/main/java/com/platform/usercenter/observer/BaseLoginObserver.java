package com.platform.usercenter.observer;

import androidx.annotation.Nullable;

import com.jalrovik.page.PageHost;

/**
 * A login-chain step that starts with a SIM check (see {@link AbstractLoginObserver}):
 * checkSimAvailable() starts the SIM query, and reportFailure() hands over to the next step.
 */
public abstract class BaseLoginObserver extends AbstractLoginObserver {

    protected BaseLoginObserver(@Nullable PageHost nextHandler) {
        super(nextHandler);
    }

    /** True when the SIM query has been started. */
    protected boolean checkSimAvailable() {
        return false;
    }

    @Override
    protected final boolean startSimInfoQuery() {
        return checkSimAvailable();
    }

    public void reportFailure() {
        onFailure();
    }
}
