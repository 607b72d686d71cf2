package com.jalrovik.common;

import com.jalrovik.log.Logger2;

/**
 * Error logging for caught exceptions.
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * Appends the exception message to the prepared message and logs it as an error under the tag.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        message.append(e == null ? null : e.getMessage());
        Logger2.logError(tag, message.toString());
    }
}
