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
        verboseEnabled = Log.isLoggable("COUI", 2);
        debugEnabled = Log.isLoggable("COUI", 3);
        infoEnabled = Log.isLoggable("COUI", 4);
        warnEnabled = Log.isLoggable("COUI", 5);
        errorEnabled = Log.isLoggable("COUI", 6);
        Log.isLoggable("COUI", 7);
        // The level is fixed at info; lower levels need the tag or the global COUI flag.
        logLevel = 4;
    }

    public static final void debugWithThrowable(String str, Throwable th) {
        Log.d("COUlFrameRateHelper", str, th);
    }

    public static void debug(String str, String str2) {
        int i = logLevel;
        if (i <= 3 || Log.isLoggable(str, 3) || debugEnabled) {
            Log.d(str, str2);
        }
    }

    public static void warn(String str, String str2) {
        int i = logLevel;
        if (i <= 5 || Log.isLoggable(str, 5) || warnEnabled) {
            Log.w(str, str2);
        }
    }

    public static void error(String str, String str2) {
        int i = logLevel;
        if (i <= 6 || Log.isLoggable(str, 6) || errorEnabled) {
            Log.e(str, str2);
        }
    }

    public static void info(String str, String str2) {
        int i = logLevel;
        if (i <= 4 || Log.isLoggable(str, 4) || infoEnabled) {
            Log.i(str, str2);
        }
    }

    public static void verbose(String str, String str2) {
        int i = logLevel;
        if (i <= 2 || Log.isLoggable(str, 2) || verboseEnabled) {
            Log.v(str, str2);
        }
    }

    public static void debugIf(String str, String str2, boolean z) {
        if (z) {
            Log.d(str, str2);
        }
    }
}
