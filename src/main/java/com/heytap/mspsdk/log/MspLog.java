package com.heytap.mspsdk.log;

import android.util.Log;

/**
 * Logging of the MSP SDK under one "MspSdk" tag, with the caller's tag in front of each message.
 * The "Ignore" forms are routine trace lines that print only while debug logging is on.
 */
public final class MspLog {
    private static final String TAG = "MspSdk";
    private static volatile boolean debug = Log.isLoggable(TAG, Log.DEBUG);

    private MspLog() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static String format(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(TAG, format(tag, msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, format(tag, msg));
    }

    /** A routine info line, printed only in debug mode. */
    public static void iIgnore(String tag, String msg) {
        if (debug) {
            Log.i(TAG, format(tag, msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, format(tag, msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, format(tag, msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(TAG, format(tag, String.valueOf(throwable)), throwable);
    }
}
