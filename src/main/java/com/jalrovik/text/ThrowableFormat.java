package com.jalrovik.text;

/**
 * Text of an exception for logs and page replies.
 */
public final class ThrowableFormat {

    private ThrowableFormat() {
    }

    /**
     * Appends the class and message of the throwable and of each of its causes to the builder, e.g.
     * "exception = java.lang.IllegalStateException: bad state; caused by ...", and returns the text.
     */
    public static String appendMessage(Throwable throwable, StringBuilder builder) {
        StringBuilder sb = builder == null ? new StringBuilder() : builder;
        Throwable current = throwable;
        boolean first = true;
        while (current != null) {
            if (!first) {
                sb.append("; caused by ");
            }
            sb.append(current.getClass().getName());
            if (current.getMessage() != null) {
                sb.append(": ").append(current.getMessage());
            }
            first = false;
            current = current.getCause() == current ? null : current.getCause();
        }
        return sb.toString();
    }
}
