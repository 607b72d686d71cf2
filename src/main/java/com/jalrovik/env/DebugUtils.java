package com.jalrovik.env;

import com.jalrovik.debug.DebugConfig;

/**
 * Whether the account module runs as a debug build, see {@link DebugConfig}.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return DebugConfig.getInstance().isDebug();
    }
}
