package com.jalrovik.io;

import android.database.Cursor;

/**
 * Null-safe cursor helpers.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    /** True for a null, closed or row-less cursor. */
    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.isClosed() || cursor.getCount() <= 0;
    }

    /** Closes the cursor unless it is null or already closed. */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
