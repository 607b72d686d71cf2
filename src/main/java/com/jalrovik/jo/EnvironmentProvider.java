package com.jalrovik.jo;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * The server environment the app talks to: anything but release counts as a test environment.
 */
public final class EnvironmentProvider {

    private static final EnvironmentProvider INSTANCE = new EnvironmentProvider();

    private EnvironmentProvider() {
    }

    public static EnvironmentProvider getInstance() {
        return INSTANCE;
    }

    public boolean isTestEnvironment() {
        return AccountUrlManager.getEnv() != AccountUrlManager.ENV_RELEASE;
    }
}
