package com.jalrovik.fido;

import java.io.OutputStream;

/**
 * Only binds CborWriter to CborMap and adds nothing else.
 */
public final class CborValueWriter extends CborWriter<CborMap> {
    /**
     * @param options      {@link CborOptions}.
     * @param outputStream output.
     */
    public CborValueWriter(final CborOptions options, final OutputStream outputStream) {
        super(options, outputStream);
    }
}
