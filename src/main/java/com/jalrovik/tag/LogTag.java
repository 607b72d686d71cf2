package com.jalrovik.tag;

/**
 * Log tag of the calling class: its simple name (an inner class keeps its outer class' prefix).
 */
public final class LogTag {

    private LogTag() {
    }

    public static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 2) {
            return "LogTag";
        }
        String className = stack[1].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
