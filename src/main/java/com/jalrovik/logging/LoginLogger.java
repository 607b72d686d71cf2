package com.jalrovik.logging;

/**
 * The login flow logger, see {@link com.jalrovik.loginlog.LoginLogger}. Debug lines are written
 * only while {@link #sDebug} is on (the web module sets it from its debug configuration).
 */
public class LoginLogger extends com.jalrovik.loginlog.LoginLogger {

    /** Whether debug lines are written. */
    public static volatile boolean sDebug;

    protected LoginLogger() {
    }

    public static void debug(String tag, String message) {
        if (sDebug) {
            com.jalrovik.loginlog.LoginLogger.debug(tag, message);
        }
    }

    public static void debug(String tag, Object param, String message) {
        if (sDebug) {
            com.jalrovik.loginlog.LoginLogger.debug(tag, param, message);
        }
    }

    public static void logDebug(String tag, Object param, String message) {
        debug(tag, param, message);
    }
}
