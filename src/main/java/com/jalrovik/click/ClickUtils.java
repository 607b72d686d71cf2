package com.jalrovik.click;

import android.os.SystemClock;

/**
 * Guards against a second tap that follows the previous accepted one too closely.
 */
public final class ClickUtils {

    /** Taps closer than this (ms) to the last accepted tap count as a fast double click. */
    public static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this tap comes within {@link #MIN_CLICK_INTERVAL} of the last accepted tap. An
     * accepted tap (false) becomes the new reference; rejected taps do not move it.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
