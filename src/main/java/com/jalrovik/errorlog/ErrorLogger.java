package com.jalrovik.errorlog;

import com.jalrovik.logging.LogHelper;

/**
 * Error logs for caught exceptions.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /** Logs {@code prefix} followed by the exception's message as an error under the tag. */
    public static void log(Throwable e, StringBuilder prefix, String tag) {
        LogHelper.logError(e, prefix, tag);
    }
}
