package com.jalrovik.logging;

import com.jalrovik.log.Logger2;

/**
 * Writes one log line built from a message start and a detail (the message of an exception, or a
 * further text) through {@link Logger2}. Lines about exceptions are errors, the others info.
 */
public final class LogHelper {

    private LogHelper() {
    }

    private static String messageOf(Throwable e) {
        return e == null ? "null" : String.valueOf(e.getMessage());
    }

    /** Logs {@code start} followed by {@code detail} as info. */
    public static void appendAndLog(StringBuilder start, String detail, String tag) {
        Logger2.info(tag, start.append(detail).toString());
    }

    /** Logs {@code start} followed by the exception's message as an error. */
    public static void appendAndLog(Throwable e, StringBuilder start, String tag) {
        Logger2.error(tag, start.append(messageOf(e)).toString());
    }

    public static void logError(Throwable e, StringBuilder start, String tag) {
        appendAndLog(e, start, tag);
    }

    public static void logException(Throwable e, StringBuilder start, String tag) {
        appendAndLog(e, start, tag);
    }

    /** Logs {@code prefix + message} as an error (the message is that of a caught exception). */
    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger2.error(tag, prefix + message);
    }

    public static void logConcat(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }
}
