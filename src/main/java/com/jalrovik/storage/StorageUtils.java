package com.jalrovik.storage;

/**
 * Storage checks of the log upload.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** Same as {@link ScopedStorageHelper#isScopedStorage()}. */
    public static boolean isScopedStorage() {
        return ScopedStorageHelper.isScopedStorage();
    }
}
