/*
 * Reader for CBOR negative integers, built on an item reader and input stream, with a shared
 * BigInteger constant for minus one.
 */
package com.jalrovik.fido;

import java.io.InputStream;
import java.math.BigInteger;

public final class NegativeIntegerDecoder extends CborReader<CborNegativeInteger> {
   public static final BigInteger NEGATIVE_ONE = BigInteger.valueOf(-1L);

   public NegativeIntegerDecoder(CborItemReader cborItemReader, InputStream inputStream) {
      super(cborItemReader, inputStream);
   }
}
