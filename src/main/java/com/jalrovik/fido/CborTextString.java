package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.util.Objects;

/**
 * A CBOR text (UTF-8) string; the value may be null.
 */
public class CborTextString extends AbstractItem {
    public final String value;

    public CborTextString(String value) {
        super(MajorType.UNICODE_STRING);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CborTextString) {
            return super.equals(obj) && Objects.equals(value, ((CborTextString) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
