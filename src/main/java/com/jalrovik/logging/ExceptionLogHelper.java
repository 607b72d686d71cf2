package com.jalrovik.logging;

import com.jalrovik.log.Logger2;

/**
 * Logs a caught exception as an error line: the prepared message followed by the exception
 * message.
 */
public final class ExceptionLogHelper {

    private ExceptionLogHelper() {
    }

    /**
     * Appends the exception message to the builder and logs the result under the tag.
     */
    public static void appendAndLog(Throwable e, StringBuilder message, String tag) {
        message.append(e == null ? null : e.getMessage());
        Logger2.logError(tag, message.toString());
    }

    /**
     * Logs the prefix followed by the exception message under the tag.
     */
    public static void logWithMessage(Throwable e, String prefix, String tag) {
        appendAndLog(e, new StringBuilder(prefix), tag);
    }
}
