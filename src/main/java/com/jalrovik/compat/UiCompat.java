package com.jalrovik.compat;

import android.os.Build;

/**
 * Checks of what the running platform's UI can do.
 */
public final class UiCompat {

    private UiCompat() {
    }

    /**
     * Whether AnimatedVectorDrawable can be used (Android 5.0, API 21, and later).
     */
    public static boolean supportsAnimatedVector() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
