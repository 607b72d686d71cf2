/*
 * Wraps android.util.Log in static methods that prefix tags with "Cloud." and gate output through
 * public static switches. v, d and i print only while sQeAssert is true, and v also needs
 * sVerbose; w and e always print. Both print overloads map a level constant to the matching Log
 * call and, when DEBUG_THREAD is set, prefix the current thread name. dump lets a dump command
 * turn the debug switches on at runtime, and updatePrintLogFlag toggles sQeAssert.
 */
package com.heytap.cloud.sdk.base;

import android.util.Log;

import java.io.PrintWriter;

public class CloudLogUtils {
    private static final String HEAD_ROOT = "Cloud" + ".";
    private static final byte LOG_LEVEL_VERBOSE = 1;
    private static final byte LOG_LEVEL_DEBUG = 2;
    private static final byte LOG_LEVEL_INFO = 3;
    private static final byte LOG_LEVEL_WARN = 4;
    private static final byte LOG_LEVEL_ERROR = 5;

    // about switches
    public static boolean sQeAssert = true;
    public static boolean sVerbose = true;
    private static boolean DEBUG_THREAD = false;
    public static boolean sLogOn = true;
    public static boolean sDebug = true;
    /**
     * Data collection log switch.
     */
    public static boolean DEBUG_DATA_COLLECTION = false;

    /**
     * dump log flag
     */
    public static void dump(PrintWriter pw, String[] args) {
        // Reads options until the first one that does not start with '-'. "-v" and unknown options
        // let the loop continue, while "-d" and "-h" stop it. Example: {"-v", "-d", "-x"} sets
        // sVerbose, then turns on the debug switches and stops, so "-x" is never read.
        for (int i = 0; i < args.length; i++) {
            String opt = args[i];
            if (null == opt || opt.length() <= 0 || opt.charAt(0) != '-') {
                break;
            }
            if ("-v".equals(opt)) {
                sVerbose = true;
            } else if ("-d".equals(opt)) {
                DEBUG_THREAD = true;
                sDebug = true;
                DEBUG_DATA_COLLECTION = true;
                pw.println("sDebug open...");
                break;
            } else if ("-h".equals(opt)) {
                pw.println("Cloud dump options:");
                pw.println("    d[debug]: open all debug switch.");
                break;
            } else {
                pw.println("Unknown argument: " + opt + "; use -h for help");
            }
        }
    }

    public static void v(String tag, String message) {
        if (sQeAssert) {
            if (sVerbose) {
                print(LOG_LEVEL_VERBOSE, HEAD_ROOT, tag, message);
            }
        }
    }

    public static void d(String tag, String message) {
        if (sQeAssert) {
            print(LOG_LEVEL_DEBUG, HEAD_ROOT, tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (sQeAssert) {
            print(LOG_LEVEL_INFO, HEAD_ROOT, tag, message);
        }
    }

    public static void w(String tag, String message) {
        print(LOG_LEVEL_WARN, HEAD_ROOT, tag, message);
    }

    public static void e(String tag, String message) {
        print(LOG_LEVEL_ERROR, HEAD_ROOT, tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        // The throwable is added through its toString, so only its class and message are logged,
        // not its stack trace.
        print(LOG_LEVEL_WARN, HEAD_ROOT, tag, message + ": " + throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        print(LOG_LEVEL_ERROR, HEAD_ROOT, tag, message + ": " + throwable);
    }

    public static void detailE(String TAG, String msg) {
        if (sQeAssert) {
            // Index 0 is detailE itself, because the Throwable is created here, so index 1 is its
            // caller. The tag is used raw, without the "Cloud." prefix.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            Log.e(TAG, msg + " --> " + stackTrace[1].getClassName()
                    + " ( " + stackTrace[1].getLineNumber() + " )");
        }
    }

    public static void detailI(String TAG, String msg) {
        if (sQeAssert) {
            int step = 1000;
            // Splits msg into 1000-character pieces: length 2500 logs 0-1000, 1000-2000 and
            // 2000-2500. An exact multiple such as 2000 runs one extra pass and logs an empty
            // piece.
            for (int i = 0; i <= msg.length() / step; i++) {
                int start = (i * step);
                int end = (i + 1) * step;
                if (end > msg.length()) {
                    end = msg.length();
                }
                Log.i(TAG, "info:" + msg.substring(start, end));
            }
        }
    }

    private static void print(int level, String head, String tag, String message) {
        String mTag = head + tag;
        if (DEBUG_THREAD) {
            message = "[" + Thread.currentThread().getName() + "]" + message;
        }
        // A level outside 1 to 5 logs nothing.
        if (LOG_LEVEL_VERBOSE == level) {
            Log.v(mTag, message);
        } else if (LOG_LEVEL_DEBUG == level) {
            Log.d(mTag, message);
        } else if (LOG_LEVEL_INFO == level) {
            Log.i(mTag, message);
        } else if (LOG_LEVEL_WARN == level) {
            Log.w(mTag, message);
        } else if (LOG_LEVEL_ERROR == level) {
            Log.e(mTag, message);
        }
    }

    private static void print(int level, String head, String tag, String message, Exception exception) {
        String mTag = head + tag;
        if (DEBUG_THREAD) {
            message = "[" + Thread.currentThread().getName() + "]" + message;
        }
        if (LOG_LEVEL_VERBOSE == level) {
            Log.v(mTag, message, exception);
        } else if (LOG_LEVEL_DEBUG == level) {
            Log.d(mTag, message, exception);
        } else if (LOG_LEVEL_INFO == level) {
            Log.i(mTag, message, exception);
        } else if (LOG_LEVEL_WARN == level) {
            Log.w(mTag, message, exception);
        } else if (LOG_LEVEL_ERROR == level) {
            Log.e(mTag, message, exception);
        }
    }

    public static void d(String tag, String message, Exception exception) {
        if (sQeAssert) {
            print(LOG_LEVEL_DEBUG, HEAD_ROOT, tag, message, exception);

        }
    }

    /**
     * Java picks the fixed-arity d(tag, message) for two arguments and d(tag, message, exception)
     * when the third argument is an Exception. This overload therefore handles other format
     * arguments, e.g. d(TAG, "count %d", 3).
     */
    public static void d(String tag, String msg, Object... args) {
        d(tag, String.format(msg, args));
    }

    public static void updatePrintLogFlag(boolean value) {
        CloudLogUtils.sQeAssert = value;
        // Logged directly through Log.i, so the change shows even when sQeAssert is being turned
        // off. The tag comes out as "Cloud..CloudLogUtil".
        Log.i(HEAD_ROOT + "." + "CloudLogUtil", "updateQeAssert sQeAssert = " + sQeAssert);
    }
}
