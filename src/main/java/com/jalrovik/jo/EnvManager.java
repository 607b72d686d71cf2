package com.jalrovik.jo;

import com.jalrovik.env.EnvConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * The server environment of the old account start: the one the host handed over through
 * {@link #setEnvConfig(EnvConfig)}, else the one {@link AccountUrlManager} read from the app's
 * configuration.
 */
public final class EnvManager {

    private static final EnvManager INSTANCE = new EnvManager();

    private volatile EnvConfig envConfig;

    private EnvManager() {
    }

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void setEnvConfig(EnvConfig envConfig) {
        this.envConfig = envConfig;
        EnvConfig.setInstance(envConfig);
    }

    /** The environment code (see the ENV_ constants of AccountUrlManager); release is 0. */
    public int getEnv() {
        EnvConfig config = envConfig;
        return config != null ? config.getEnvType() : AccountUrlManager.getEnv();
    }

    /** True for a debuggable build or a test environment handed over by the host. */
    public boolean isDebug() {
        EnvConfig config = envConfig;
        return AccountUrlManager.isDebug() || (config != null && config.isTestEnv());
    }
}
