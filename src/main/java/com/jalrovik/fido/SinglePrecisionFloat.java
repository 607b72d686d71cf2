package com.jalrovik.fido;

import com.normelia.fido2sdk.cbor.model.SpecialType;

/**
 * Float item that keeps its value under the given special type.
 */
public final class SinglePrecisionFloat extends FloatingPointItem {
   public SinglePrecisionFloat(SpecialType specialType, float value) {
      super(specialType, value);
   }
}
