package com.jalrovik.env;

/**
 * The server environment the legacy requests go to: 0 release, 1 test, 2 dev, 3 new dev,
 * 4 pre-release, 5 test 4 (the env type of {@link EnvConfig}).
 */
public final class ServerEnvironment {

    private static final ServerEnvironment INSTANCE = new ServerEnvironment();

    private ServerEnvironment() {
    }

    public static ServerEnvironment getInstance() {
        return INSTANCE;
    }

    public int getEnvironment() {
        return EnvConfig.getInstance().getEnvType();
    }
}
