/*
 * Base CBOR item with a required major type and an optional CborMap payload; equality and hashing
 * cover both fields.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.util.Objects;

public class CborDataItem {
    /**
     * Major type.
     */
    public final MajorType majorType;
    /**
     * cbor value.
     */
    public CborMap payload;

    /**
     * Construct for MajorType.
     *
     * @param majorType type.
     */
    public CborDataItem(MajorType majorType) {
        this.majorType = majorType;
        // A null majorType throws NullPointerException and aborts construction, even though the
        // field was already assigned.
        Objects.requireNonNull(majorType, "majorType is null");
    }

    @Override
    public boolean equals(Object obj) {

        // Two items are equal when their major types match and their payloads are either both null
        // or equal; hashCode uses the same two fields, so it agrees with equals.
        if (obj instanceof CborDataItem) {
            final CborDataItem cborDataItem = (CborDataItem) obj;
            final CborMap payload = this.payload;
            final MajorType majorType = this.majorType;
            if (payload != null) {
                return payload.equals(cborDataItem.payload) && majorType == cborDataItem.majorType;
            } else {
                return cborDataItem.payload == null && majorType == cborDataItem.majorType;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(majorType, payload);
    }
}
