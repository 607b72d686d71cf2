/*
 * CBOR writer that only passes its options and output stream to CborWriter.
 */
package com.jalrovik.fido;

import java.io.OutputStream;

public final class SpecialEncoder extends CborWriter {
   public SpecialEncoder(CborOptions cborOptions, OutputStream outputStream) {
      super(cborOptions, outputStream);
   }
}
