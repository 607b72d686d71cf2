package com.jalrovik.logutil;

import com.jalrovik.log.Logger2;

/**
 * Logs a message followed by a boolean flag, e.g. "is from GuideActivity true", as info.
 */
public final class FlagLogger {

    private FlagLogger() {
    }

    public static void log(String message, String tag, boolean flag) {
        Logger2.info(tag, message + flag);
    }
}
