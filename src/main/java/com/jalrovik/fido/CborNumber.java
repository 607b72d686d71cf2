package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.math.BigInteger;
import java.util.Objects;

/**
 * A CBOR integer, unsigned or negative, kept as a {@link BigInteger}.
 */
public class CborNumber extends CborDataItem {
    /**
     * The integer value.
     */
    public final BigInteger value;

    protected CborNumber(MajorType majorType, BigInteger value) {
        super(majorType);
        this.value = Objects.requireNonNull(value, "value is null");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CborNumber) {
            return super.equals(obj) && value.equals(((CborNumber) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
