package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.util.Arrays;

/**
 * Models a byte string.
 */
public final class CborByteString extends AbstractItem {

    /**
     * The byte array value.
     */
    public final byte[] bytes;

    /**
     * Constructor.
     *
     * @param value byte array, may be {@code null}.
     */
    public CborByteString(byte[] value) {
        super(MajorType.BYTE_STRING);

        // Null is allowed. A non-null array is kept, not copied, so later changes by the caller
        // show through.
        if (value == null) {
            bytes = null;
        } else {
            bytes = value;
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof CborByteString) {
            // Compares contents and major type; two null arrays count as equal.
            return super.equals(obj) && Arrays.equals(this.bytes, ((CborByteString) obj).bytes);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode gives 0 for null, so a null value still hashes.
        return super.hashCode() ^ Arrays.hashCode(bytes);
    }
}
