package com.jalrovik.fido;

import co.nstant.in.cbor.model.SpecialType;

/**
 * A CBOR floating-point number; the special type tells the width it is written with.
 */
public class FloatingPointItem extends SpecialItem {
    public final float value;

    public FloatingPointItem(SpecialType specialType, float value) {
        super(specialType);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FloatingPointItem) {
            return super.equals(obj) && Float.compare(value, ((FloatingPointItem) obj).value) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Float.valueOf(value).hashCode();
    }
}
