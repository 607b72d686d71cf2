/*
 * Floating-point item for a single-precision value; it passes its special type and float to the
 * base class.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.model.SpecialType;

public final class SinglePrecisionFloat extends FloatingPointItem {
   public SinglePrecisionFloat(SpecialType specialType, float value) {
      super(specialType, value);
   }
}
