/*
 * CborReader for CborUnsignedInteger items, built from an item reader and the root input stream.
 */
package com.jalrovik.fido;

import java.io.InputStream;

public final class CborUnsignedIntReader extends CborReader<CborUnsignedInteger> {
    public CborUnsignedIntReader(final CborItemReader itemReader, final InputStream rootDataInput) {
        super(itemReader, rootDataInput);
    }
}
