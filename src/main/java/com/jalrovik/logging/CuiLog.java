/*
 * Level-gated wrappers over android.util.Log. The shared-tag flags are read once at class load, so
 * changing that tag's level later has no effect until the process restarts. Each gated method logs
 * when the fixed level is at or below the method's level, when the caller's tag is loggable at
 * that level, or when the shared tag was loggable at class load.
 */
package com.jalrovik.logging;

import android.util.Log;

public final class CuiLog {
    public static final boolean debugEnabled;
    public static final boolean errorEnabled;
    public static final boolean infoEnabled;
    public static final int logLevel;
    public static final boolean verboseEnabled;
    public static final boolean warnEnabled;

    static {
        verboseEnabled = Log.isLoggable("COUI", Log.VERBOSE);
        debugEnabled = Log.isLoggable("COUI", Log.DEBUG);
        infoEnabled = Log.isLoggable("COUI", Log.INFO);
        warnEnabled = Log.isLoggable("COUI", Log.WARN);
        errorEnabled = Log.isLoggable("COUI", Log.ERROR);
        Log.isLoggable("COUI", Log.ASSERT);
        // The level is fixed at info; lower levels need the tag or the global COUI flag.
        logLevel = Log.INFO;
    }

    /**
     * Not gated, and always logs under its own fixed tag whatever the caller passes.
     */
    public static final void debugWithThrowable(String str, Throwable th) {
        Log.d("COUlFrameRateHelper", str, th);
    }

    public static void debug(String str, String str2) {
        int i = logLevel;
        // INFO is 4 and DEBUG is 3, so the first test fails; debug and verbose output need one of
        // the tag checks.
        if (i <= Log.DEBUG || Log.isLoggable(str, Log.DEBUG) || debugEnabled) {
            Log.d(str, str2);
        }
    }

    public static void warn(String str, String str2) {
        int i = logLevel;
        // WARN is 5, so 4 <= 5 always passes; warn, error and info therefore print
        // unconditionally.
        if (i <= Log.WARN || Log.isLoggable(str, Log.WARN) || warnEnabled) {
            Log.w(str, str2);
        }
    }

    public static void error(String str, String str2) {
        int i = logLevel;
        if (i <= Log.ERROR || Log.isLoggable(str, Log.ERROR) || errorEnabled) {
            Log.e(str, str2);
        }
    }

    public static void info(String str, String str2) {
        int i = logLevel;
        if (i <= Log.INFO || Log.isLoggable(str, Log.INFO) || infoEnabled) {
            Log.i(str, str2);
        }
    }

    public static void verbose(String str, String str2) {
        int i = logLevel;
        if (i <= Log.VERBOSE || Log.isLoggable(str, Log.VERBOSE) || verboseEnabled) {
            Log.v(str, str2);
        }
    }

    /**
     * No level check: the flag alone decides.
     */
    public static void debugIf(String str, String str2, boolean z) {
        if (z) {
            Log.d(str, str2);
        }
    }
}
