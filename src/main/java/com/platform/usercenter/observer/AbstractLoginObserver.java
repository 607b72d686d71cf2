package com.platform.usercenter.observer;

import androidx.annotation.Nullable;

import com.jalrovik.page.PageHost;

/**
 * A step of the login chain. process() offers the step its ways in, in this order: biometric
 * login, the SIM query for one-key (SMS-up) login, the full login page. The first that takes over
 * returns true and ends the step for now; when none does, or when a started way fails later
 * (onFailure), the next step of the chain is processed.
 */
public abstract class AbstractLoginObserver implements PageHost {

    @Nullable
    private final PageHost nextHandler;

    protected AbstractLoginObserver() {
        this(null);
    }

    protected AbstractLoginObserver(@Nullable PageHost nextHandler) {
        this.nextHandler = nextHandler;
    }

    @Override
    public void process() {
        if (isBiometricAvailable() || startSimInfoQuery() || interceptFullLogin()) {
            return;
        }
        handleNext();
    }

    /** True when biometric login is possible and has been started. */
    protected boolean isBiometricAvailable() {
        return false;
    }

    /** True when the SIM query for one-key login has been started. */
    protected boolean startSimInfoQuery() {
        return false;
    }

    /** True when the full login page has been taken over. */
    protected boolean interceptFullLogin() {
        return false;
    }

    /** A started way failed: the next step is processed. */
    public void onFailure() {
        handleNext();
    }

    protected void handleNext() {
        if (nextHandler != null) {
            nextHandler.process();
        }
    }
}
