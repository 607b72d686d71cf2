/*
 * Closes resources while catching and logging any IOException, so callers in finally blocks need
 * no try of their own. Null resources and a null varargs array are ignored.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Quietly closes streams and files; a failure to close is only logged.
 */
public final class Closer {

    private static final String TAG = "Closer";

    private Closer() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            XLog.e(TAG, "close error", e);
        }
    }

    public static void close(ZipFile zipFile) {
        close((Closeable) zipFile);
    }

    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Each element is closed in turn. A null element is skipped, and an IOException from one
        // element does not stop the rest from closing.
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }
}
