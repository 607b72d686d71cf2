package com.jalrovik.logutil;

import com.jalrovik.log.Logger2;

/**
 * Info logs that join a message with a value, and error logs, written through {@link Logger2}.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Logs {@code message + value} under the tag. */
    public static void logJoined(String message, String value, String tag) {
        Logger2.info(tag, message + value);
    }

    /** Logs {@code message + flag} under the tag. */
    public static void logBoolean(String message, String tag, boolean flag) {
        Logger2.info(tag, message + flag);
    }

    /** Logs the message as an error under the tag. */
    public static void logError(String tag, String message) {
        Logger2.error(tag, message);
    }
}
