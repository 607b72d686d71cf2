/*
 * Floating-point item that passes a special type and float value to the base class.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.model.SpecialType;

public final class SpecialFloat extends FloatingPointItem {
   public SpecialFloat(SpecialType specialType, float value) {
      super(specialType, value);
   }
}
