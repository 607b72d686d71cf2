package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

/**
 * A CBOR item that may be written in chunks (indefinite length): strings, arrays and maps.
 */
public class AbstractItem extends CborDataItem {
    /**
     * True when the item is written with an indefinite-length header.
     */
    public boolean chunked = false;

    public AbstractItem(MajorType majorType) {
        super(majorType);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AbstractItem) {
            return super.equals(obj) && chunked == ((AbstractItem) obj).chunked;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Boolean.valueOf(chunked).hashCode();
    }
}
