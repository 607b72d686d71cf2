package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.util.Log;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log of the dynamic UI engine. Debug and info lines are printed only while the engine log is
 * switched on (RapidEnv.setLogEnable); warnings and errors are always printed.
 */
public final class XLog {

    private static final String TAG_PREFIX = "DynamicUI.";

    private XLog() {
    }

    private static String tag(String tag) {
        return TAG_PREFIX + (tag == null ? "" : tag);
    }

    public static void v(String tag, String msg) {
        if (RapidEnv.isLogEnable()) {
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (RapidEnv.isLogEnable()) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (RapidEnv.isLogEnable()) {
            Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (RapidEnv.isLogEnable()) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    /**
     * The full stack trace of a throwable as text, for reports; an empty string for null.
     */
    public static String getMessageFromThrowable(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        tr.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
