package com.fenrenia.oaps;

import android.util.Base64;

/**
 * Base64 encoding (standard alphabet, with padding, no line breaks) of outgoing data.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    /** The ASCII bytes of the Base64 text of the data; an empty array for null. */
    public static byte[] encode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
