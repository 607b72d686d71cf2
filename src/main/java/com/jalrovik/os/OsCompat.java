package com.jalrovik.os;

import android.os.Build;

/**
 * Behaviour differences between Android versions.
 */
public final class OsCompat {

    private OsCompat() {
    }

    /**
     * True from Android 10 (Q) on, where apps keep their files in their own external directory
     * (scoped storage) instead of a shared path.
     */
    public static boolean useScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
