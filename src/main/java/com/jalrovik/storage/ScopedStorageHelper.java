package com.jalrovik.storage;

import android.os.Build;
import android.os.Environment;

/**
 * Whether the app runs under scoped storage.
 */
public final class ScopedStorageHelper {

    private ScopedStorageHelper() {
    }

    /**
     * True from Android Q on unless the app still has legacy external storage, so shared storage
     * paths outside the app's own directories cannot be written.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
