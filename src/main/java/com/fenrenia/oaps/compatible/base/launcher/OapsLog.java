/*
 * Sends SDK log lines to android.util.Log under the caller's tag, or under a fixed tag when that
 * tag is null; String.valueOf turns a null message into the text "null".
 */
package com.fenrenia.oaps.compatible.base.launcher;

import android.util.Log;

/**
 * Log of the OAPS SDK. Debug lines are printed only after {@link #setDebug(boolean)} switched
 * debugging on; errors are always printed.
 */
public final class OapsLog {

    private static final String DEFAULT_TAG = "oaps_sdk";

    /**
     * Volatile, so a setDebug call on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean sDebug = false;

    private OapsLog() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebugable() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    /**
     * Warnings ignore the debug switch, like errors.
     */
    public static void w(String tag, String msg) {
        Log.w(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void e(Throwable tr) {
        // A null throwable logs nothing; one without a message logs "null" with its stack trace.
        if (tr != null) {
            Log.e(DEFAULT_TAG, String.valueOf(tr.getMessage()), tr);
        }
    }
}
