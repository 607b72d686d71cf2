package com.jalrovik.debug;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Whether the account module runs as a debug build (see {@link AccountUrlManager#isDebug()}):
 * debug output such as full config dumps and verbose SDK logging is only produced then.
 */
public final class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return AccountUrlManager.isDebug();
    }
}
