/*
 * Routes SDK log messages to a registered ILogCallback hook or, if none is set, to
 * android.util.Log. Every tag is prefixed with "OCloudSdk.", and the message can optionally be
 * prefixed with the thread name. Verbose, debug and info calls are dropped unless setQeAssert or
 * initCloudStorageLogSwitch has turned verbose output on, while warn and error calls always print.
 * The switches and the hook are plain static fields shared by every caller.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.util.Log;

import com.heytap.cloud.sdk.cloudstorage.common.ILogCallback;

/**
 * Desc 日志输出控制类
 */
public class CloudStorageLogUtil {
    private static final String HEAD_ROOT = "OCloudSdk.";
    private static ILogCallback sLogHook;
    /**
     * Level codes are matched in print; any level outside 1 to 5 prints nothing.
     */
    private static final byte LOG_LEVEL_VERBOSE = 1;
    private static final byte LOG_LEVEL_DEBUG = 2;
    private static final byte LOG_LEVEL_INFO = 3;
    private static final byte LOG_LEVEL_WARN = 4;
    private static final byte LOG_LEVEL_ERROR = 5;
    private static boolean sQeAssert = false;
    private static boolean sVerbose = false;
    /**
     * When true, print puts the current thread name in brackets before the message, for example
     * "[main]upload started".
     */
    private static boolean sDebugThread  = false;
    public static void d(String tag, String log) {
        if (sVerbose) {
            print(LOG_LEVEL_DEBUG, HEAD_ROOT, tag, log);
        }
    }

    public static void e(String tag, String log) {
        print(LOG_LEVEL_ERROR, HEAD_ROOT, tag, log);
    }

    public static void e(String tag, String log, Throwable e) {
        // Appends the throwable's toString rather than its stack trace, for example "upload
        // failed: java.io.IOException: timeout".
        print(LOG_LEVEL_ERROR, HEAD_ROOT, tag, log + ": " + e);
    }

    public static void i(String tag, String log) {
        if (sVerbose) {
            print(LOG_LEVEL_INFO, HEAD_ROOT, tag, log);
        }
    }

    /**
     * 初始化日志控制
     */
    public static void initCloudStorageLogSwitch(boolean qeAssert) {
        setQeAssert(qeAssert);
    }

    public static boolean isQeAssert() {
        return sQeAssert;
    }

    private static void print(int level, String head, String tag, String log) {
        // A tag of "Device" becomes "OCloudSdk.Device".
        String tempTag = head + tag;
        if (sDebugThread){
            log = "[" + Thread.currentThread().getName() + "]" + log;
        }
        if (LOG_LEVEL_VERBOSE == level ) {
            printV(tempTag, log);
        } else if (LOG_LEVEL_DEBUG == level) {
            printD(tempTag, log);
        } else if (LOG_LEVEL_INFO == level) {
            printI(tempTag, log);
        } else if (LOG_LEVEL_WARN == level) {
            printW(tempTag, log);
        } else if (LOG_LEVEL_ERROR == level) {
            printE(tempTag, log);
        }
    }

    private static void printD(String tag, String log) {
        // A set hook replaces platform logging completely; every printX method follows the same
        // pattern.
        if (sLogHook != null) {
            sLogHook.d(tag, log);
        } else {
            Log.d(tag, log);
        }
    }

    private static void printV(String tag, String log) {
        if (sLogHook != null) {
            sLogHook.v(tag, log);
        } else {
            Log.v(tag, log);
        }
    }

    private static void printI(String tag, String log) {
        if (sLogHook != null) {
            sLogHook.i(tag, log);
        } else {
            Log.i(tag, log);
        }
    }

    private static void printW(String tag, String log) {
        if (sLogHook != null) {
            sLogHook.w(tag, log);
        } else {
            Log.w(tag, log);
        }
    }

    private static void printE(String tag, String log) {
        if (sLogHook != null) {
            sLogHook.e(tag, log);
        } else {
            Log.e(tag, log);
        }
    }

    public static void setLogHook(ILogCallback hook) {
        sLogHook = hook;
    }

    public static void setQeAssert(boolean qeAssert) {
        sQeAssert = qeAssert;
        // The QE assert flag and verbose output are switched together; nothing else sets sVerbose.
        sVerbose = sQeAssert;
    }

    public static void v(String tag, String log) {
        if (sVerbose) {
            print(LOG_LEVEL_VERBOSE, HEAD_ROOT, tag, log);
        }
    }

    public static void w(String tag, String log) {
        print(LOG_LEVEL_WARN, HEAD_ROOT, tag, log);
    }

    public static void w(String tag, String log, Throwable e) {
        print(LOG_LEVEL_WARN, HEAD_ROOT, tag, log + ": " + e);
    }
}
