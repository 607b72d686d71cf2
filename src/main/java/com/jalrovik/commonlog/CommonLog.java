package com.jalrovik.commonlog;

import com.jalrovik.log.Logger2;

/**
 * Error logging for the common UI helpers: a fixed message prefix followed by the detail.
 */
public final class CommonLog {

    private CommonLog() {
    }

    /** Logs {@code prefix + message} as an error under {@code tag}. */
    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger2.e(tag, prefix + message);
    }
}
