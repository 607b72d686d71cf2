package com.jalrovik.dialog;

/**
 * Builds error messages for the page from a caught exception.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    /** Appends the exception's message to {@code prefix} and returns the whole text. */
    public static String appendMessage(Throwable throwable, StringBuilder prefix) {
        StringBuilder builder = prefix != null ? prefix : new StringBuilder();
        builder.append(throwable == null ? null : throwable.getMessage());
        return builder.toString();
    }
}
