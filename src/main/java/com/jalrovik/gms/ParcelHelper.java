package com.jalrovik.gms;

/**
 * Parcel settings of the Play services calls.
 */
public final class ParcelHelper {
    /** Flags passed when a Parcelable argument is written into a call: none. */
    public static final int flags = 0;

    private ParcelHelper() {
    }
}
