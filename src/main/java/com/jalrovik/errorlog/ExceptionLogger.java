/*
 * Every entry point comes down to one of the two log overloads, which write one error line: the
 * caller's start text followed by the exception's message. The builder and string forms differ
 * only in how the start is joined. Other variants just forward their arguments.
 */
package com.jalrovik.errorlog;

import com.jalrovik.log.Logger2;

/**
 * Logs a caught exception as an error line through {@link Logger2}: the message start given by
 * the caller followed by the exception's message.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    /**
     * A null exception and an exception with no message both come out as the text "null".
     */
    private static String messageOf(Throwable e) {
        return e == null ? "null" : String.valueOf(e.getMessage());
    }

    /**
     * Appends to the caller's builder in place, so that builder holds the whole logged line
     * afterwards.
     */
    public static void log(Throwable e, StringBuilder start, String tag) {
        Logger2.error(tag, start.append(messageOf(e)).toString());
    }

    public static void log(Throwable e, String start, String tag) {
        Logger2.error(tag, start + messageOf(e));
    }

    public static void logWithMessage(Throwable e, StringBuilder start, String tag) {
        log(e, start, tag);
    }

    public static void logWithBuilder(Throwable e, StringBuilder start, String tag) {
        log(e, start, tag);
    }

    public static void logWithPrefix(Throwable e, String prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void logError(Throwable e, String start, String tag) {
        log(e, start, tag);
    }

    public static void logErrorDetail(Throwable e, StringBuilder start, String tag) {
        log(e, start, tag);
    }
}
