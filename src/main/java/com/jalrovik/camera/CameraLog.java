package com.jalrovik.camera;

import android.util.Log;

/**
 * Logging of the camera pipeline through android.util.Log. Debug lines are written only when the
 * tag is loggable at DEBUG level, so they stay silent on release devices unless enabled with
 * {@code adb shell setprop log.tag.<TAG> DEBUG}.
 */
public final class CameraLog {

    private CameraLog() {
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled(tag)) {
            Log.d(safeTag(tag), message);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(safeTag(tag), message);
    }

    public static void e(String tag, String message) {
        Log.e(safeTag(tag), message);
    }

    public static void error(String tag, String message) {
        Log.e(safeTag(tag), message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(safeTag(tag), message, throwable);
    }

    private static boolean isDebugEnabled(String tag) {
        try {
            return Log.isLoggable(safeTag(tag), Log.DEBUG);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Log.isLoggable rejects tags longer than 23 characters on older releases. */
    private static String safeTag(String tag) {
        if (tag == null) {
            return "CameraLog";
        }
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
