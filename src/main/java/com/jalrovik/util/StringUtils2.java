package com.jalrovik.util;

import android.util.Log;

/**
 * String helpers: emptiness and containment checks, concatenation, salting, one-line error
 * logs, and a short description of the calling methods for debug logs.
 */
public final class StringUtils2 {

    /** Number of calling frames described by {@link #getCallers()}. */
    private static final int CALLER_DEPTH = 4;

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether text contains part; false when either is null. */
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** Joins the parts in order; null parts are written as "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A builder holding the three parts in order. */
    public static StringBuilder concatThree(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /** The text with the salt appended, ready to be digested. */
    public static String applySalt(String text, String salt) {
        return text + salt;
    }

    /** Logs message + value as an error under the tag. */
    public static void logConcat(String message, Object value, String tag) {
        Log.e(tag, message + value);
    }

    public static void logJoined(String message, Object value, String tag) {
        logConcat(message, value, tag);
    }

    /** The methods that called the caller, nearest first, as "Class.method:line" separated by spaces. */
    public static String getCallers() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // stack[0] is getStackTrace, stack[1] this method, stack[2] its caller.
        StringBuilder builder = new StringBuilder();
        for (int i = 3; i < stack.length && i < 3 + CALLER_DEPTH; i++) {
            StackTraceElement element = stack[i];
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append(':').append(element.getLineNumber());
        }
        return builder.toString();
    }
}
