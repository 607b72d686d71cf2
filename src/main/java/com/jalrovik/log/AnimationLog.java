package com.jalrovik.log;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Log of the boot and registration page transitions (the boot-reg UI SDK). Every tag carries the
 * SDK label as a prefix. Debug lines are written only while {@link #enabled} is set: either
 * {@link #verbose} was switched on by the caller, or the system's debug switch
 * (persist.sys.assert.panic) was on when {@link #init()} last ran. Info, warnings and errors are
 * always written.
 */
public final class AnimationLog {

    private static final String TAG_PREFIX = "OplusBootRegUISDK_1.0.4: ";
    private static final String NAME_PANIC = "persist.sys.assert.panic";

    /** Forces debug output on, independent of the system switch; read by {@link #init()}. */
    public static boolean verbose = false;

    /** Whether debug output is currently written. */
    public static boolean enabled = false;

    private AnimationLog() {
    }

    /** Reads the debug switch again. A failed property read keeps the previous level. */
    public static void init() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getBoolean = clazz.getDeclaredMethod("getBoolean", String.class, boolean.class);
            Object value = getBoolean.invoke(null, NAME_PANIC, false);
            enabled = verbose || Boolean.TRUE.equals(value);
        } catch (Throwable e) {
            enabled = enabled || verbose;
            Log.e(TAG_PREFIX, "updateLevel got an exception");
        }
    }

    public static void debug(String tag, String info) {
        if (enabled) {
            Log.d(TAG_PREFIX + tag, String.valueOf(info));
        }
    }

    /** Same as {@link #debug(String, String)}: detail lines while the debug switch is on. */
    public static void log(String tag, String info) {
        debug(tag, info);
    }

    public static void info(String tag, String info) {
        Log.i(TAG_PREFIX + tag, String.valueOf(info));
    }

    public static void warn(String tag, String info) {
        Log.w(TAG_PREFIX + tag, String.valueOf(info));
    }

    public static void error(String tag, String info) {
        Log.e(TAG_PREFIX + tag, String.valueOf(info));
    }
}
