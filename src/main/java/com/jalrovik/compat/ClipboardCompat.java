package com.jalrovik.compat;

import android.os.Build;

/**
 * Which clipboard API the system has.
 */
public final class ClipboardCompat {

    private ClipboardCompat() {
    }

    /** ClipData and android.content.ClipboardManager exist from Android 3.0 (API 11) on. */
    public static boolean supportsClipData() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
