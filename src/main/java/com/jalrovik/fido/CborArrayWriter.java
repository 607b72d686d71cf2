package com.jalrovik.fido;

import java.io.OutputStream;

/**
 * Only binds CborWriter to ArrayItem and adds nothing else.
 */
public final class CborArrayWriter extends CborWriter<ArrayItem> {
    public CborArrayWriter(final CborOptions options, final OutputStream outputStream) {
        super(options, outputStream);
    }
}
