package com.jalrovik.feedback;

import android.util.Log;

/**
 * Logging of the feedback pages. Messages go to logcat with {@link #prefix} before the text;
 * debug and info messages only when {@link #debug} is on, errors always. Debug output is on when
 * the "FeedbackSDK" log tag is enabled for DEBUG (adb shell setprop log.tag.FeedbackSDK DEBUG).
 */
public final class FeedbackLog {

    /** Text put before every message, so feedback output can be filtered. */
    public static final String prefix = "FeedbackSDK";

    /** Whether debug and info messages are written. */
    public static boolean debug = Log.isLoggable(prefix, Log.DEBUG);

    private FeedbackLog() {
    }

    /** Writes an info message when debug output is on. */
    public static void log(String tag, String msg) {
        if (debug) {
            Log.i(tag, prefix + "->" + msg);
        }
    }

    /** Writes a debug message when debug output is on. */
    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, prefix + "->" + msg);
        }
    }

    /** Writes an error message. */
    public static void error(String tag, String msg) {
        Log.e(tag, prefix + "->" + msg);
    }
}
