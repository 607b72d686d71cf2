package com.heytap.browser.common.log;

/**
 * Entry point of the log module: hands log work to the backend, the logcat backend
 * ({@link AndroidLog}) at warning level.
 */
final class Log {

    private static final ILogImp sLogImp = new AndroidLog(false);

    private Log() {
    }

    /** Passes console output captured by {@link LogcatDump} to the backend. */
    static void captureConsoleLog(String info) {
        sLogImp.captureConsoleLog(info);
    }
}
