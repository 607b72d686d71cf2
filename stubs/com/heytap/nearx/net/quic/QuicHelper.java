package com.heytap.nearx.net.quic;

/**
 * Stands in for the HeyTap network SDK's QUIC binding (a native library, not shipped here). The
 * stand-in has no native QUIC stack, so it reports QUIC as unavailable.
 */
public final class QuicHelper {

    private QuicHelper() {
    }

    /** Whether the native QUIC library is loaded; always false here. */
    public static boolean isAvailable() {
        return false;
    }

    /** Frees a native connection; the stand-in never creates one, so there is nothing to free. */
    public static void destructConnection(long connectionPtr) {
    }

    /** Frees a native stream; the stand-in never creates one, so there is nothing to free. */
    public static void destructStream(long streamHandle) {
    }
}
