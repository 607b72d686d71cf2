package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.SpecialType;

import java.util.Objects;

/**
 * An item of CBOR major type 7: a simple value or a floating-point number.
 */
public class SpecialItem extends CborDataItem {
    public final SpecialType specialType;

    protected SpecialItem(SpecialType specialType) {
        super(MajorType.SPECIAL);
        this.specialType = Objects.requireNonNull(specialType, "specialType is null");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SpecialItem) {
            return super.equals(obj) && specialType == ((SpecialItem) obj).specialType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ specialType.hashCode();
    }
}
