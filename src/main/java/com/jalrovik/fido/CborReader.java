package com.jalrovik.fido;

import java.io.InputStream;

/**
 * Base of the readers of one kind of CBOR item: the item reader that drives the decoding and the
 * stream it reads from.
 */
public class CborReader<T extends CborDataItem> {
    protected final CborItemReader decoder;
    protected final InputStream inputStream;

    public CborReader(CborItemReader decoder, InputStream inputStream) {
        this.decoder = decoder;
        this.inputStream = inputStream;
    }
}
