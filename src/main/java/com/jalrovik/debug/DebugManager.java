package com.jalrovik.debug;

/**
 * Debug-build switch of the statistics helpers, see {@link DebugConfig}.
 */
public final class DebugManager {

    private static final DebugManager INSTANCE = new DebugManager();

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return DebugConfig.getInstance().isDebug();
    }
}
