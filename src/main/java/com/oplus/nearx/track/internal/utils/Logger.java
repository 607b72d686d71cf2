/*
 * Prints the track SDK's log lines through android.util.Log, filtered by a lowest level set for
 * each instance and tagged with the instance name. Every level method, whether on an instance or
 * static, ends in print. print drops lines below minLevel, builds the tag, turns a null message
 * into "null" and appends the stack trace of any throwable. The static forms first go through log,
 * which ignores a null logger. The five-argument forms pass the throwable through given, which may
 * drop it.
 */
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

/**
 * Logger of the track SDK. An instance has a name, put in front of every tag, and a lowest
 * level it prints (android.util.Log levels). The one-letter methods are the SDK's level
 * methods: l = verbose, b = debug, h and i = info, n = warn, d = error.
 *
 * <p>The static forms take the logger first; their trailing int is the default-argument mask of
 * the Kotlin callers (bit 2, value 4, set: no throwable given; higher bits are options this
 * logger does not have).
 */
public final class Logger {
    /**
     * Value 4 is bit 2 of the default-argument mask; when that bit is set, the throwable argument
     * is a placeholder and is discarded.
     */
    private static final int THROWABLE_DEFAULT_BIT = 4;

    private final String name;
    /**
     * Volatile so that a level changed through setMinLevel on one thread is seen by print on other
     * threads without locking.
     */
    private volatile int minLevel;

    public Logger(String name) {
        this(name, Log.VERBOSE);
    }

    public Logger(String name, int minLevel) {
        // A null name becomes "", which print treats as having no prefix.
        this.name = name == null ? "" : name;
        this.minLevel = minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    private void print(int level, String tag, String msg, Throwable tr) {
        // Android levels run from VERBOSE 2 to ERROR 6. With minLevel INFO (4), a b call (DEBUG,
        // 3) returns here, while an n call (WARN, 5) prints.
        if (level < minLevel) {
            return;
        }
        // Name "Track" and tag "Upload" give "Track.Upload"; with an empty name the tag alone is
        // used, and a null tag becomes "null" either way.
        String fullTag = name.isEmpty() ? String.valueOf(tag) : name + "." + tag;
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            // The trace goes into the same Log.println call after a newline, so the message and
            // the trace share one tag and one level.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, fullTag, text);
    }

    public void l(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public void l(String tag, String msg, Throwable tr) {
        print(Log.VERBOSE, tag, msg, tr);
    }

    public void b(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void b(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public void h(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void h(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public void n(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public void n(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public void d(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    private static Throwable given(Throwable tr, int defaultsMask) {
        // Only bit 2 is tested: a mask of 4 or 12 gives null, while 0 or 8 keeps tr.
        return (defaultsMask & THROWABLE_DEFAULT_BIT) != 0 ? null : tr;
    }

    private static void log(Logger logger, int level, String tag, String msg, Throwable tr) {
        // A null logger turns every static form into a no-op instead of throwing a
        // NullPointerException.
        if (logger != null) {
            logger.print(level, tag, msg, tr);
        }
    }

    public static void l(Logger logger, String tag, String msg) {
        log(logger, Log.VERBOSE, tag, msg, null);
    }

    public static void l(Logger logger, String tag, String msg, Throwable tr) {
        log(logger, Log.VERBOSE, tag, msg, tr);
    }

    public static void l(Logger logger, String tag, String msg, Throwable tr, int defaultsMask) {
        log(logger, Log.VERBOSE, tag, msg, given(tr, defaultsMask));
    }

    public static void b(Logger logger, String tag, String msg) {
        log(logger, Log.DEBUG, tag, msg, null);
    }

    public static void b(Logger logger, String tag, String msg, Throwable tr) {
        log(logger, Log.DEBUG, tag, msg, tr);
    }

    public static void b(Logger logger, String tag, String msg, Throwable tr, int defaultsMask) {
        log(logger, Log.DEBUG, tag, msg, given(tr, defaultsMask));
    }

    public static void h(Logger logger, String tag, String msg) {
        log(logger, Log.INFO, tag, msg, null);
    }

    public static void h(Logger logger, String tag, String msg, Throwable tr) {
        log(logger, Log.INFO, tag, msg, tr);
    }

    public static void h(Logger logger, String tag, String msg, Throwable tr, int defaultsMask) {
        log(logger, Log.INFO, tag, msg, given(tr, defaultsMask));
    }

    /**
     * Logs at INFO like h. There is no instance i, and no i form takes a throwable or a mask.
     */
    public static void i(Logger logger, String tag, String msg) {
        log(logger, Log.INFO, tag, msg, null);
    }

    public static void n(Logger logger, String tag, String msg) {
        log(logger, Log.WARN, tag, msg, null);
    }

    public static void n(Logger logger, String tag, String msg, Throwable tr) {
        log(logger, Log.WARN, tag, msg, tr);
    }

    public static void n(Logger logger, String tag, String msg, Throwable tr, int defaultsMask) {
        log(logger, Log.WARN, tag, msg, given(tr, defaultsMask));
    }

    public static void d(Logger logger, String tag, String msg) {
        log(logger, Log.ERROR, tag, msg, null);
    }

    public static void d(Logger logger, String tag, String msg, Throwable tr) {
        log(logger, Log.ERROR, tag, msg, tr);
    }

    public static void d(Logger logger, String tag, String msg, Throwable tr, int defaultsMask) {
        log(logger, Log.ERROR, tag, msg, given(tr, defaultsMask));
    }
}
