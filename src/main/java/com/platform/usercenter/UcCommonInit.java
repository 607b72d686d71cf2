package com.platform.usercenter;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * State of the common start-up of the account module: whether it has run, and whether the
 * environment it set is the release one.
 */
public final class UcCommonInit {

    public static final UcCommonInit INSTANCE = new UcCommonInit();

    private UcCommonInit() {
    }

    public boolean isInited() {
        return AccountUrlManager.isInitialized();
    }

    public boolean isReleaseEnv() {
        return AccountUrlManager.getEnv() == AccountUrlManager.ENV_RELEASE;
    }
}
