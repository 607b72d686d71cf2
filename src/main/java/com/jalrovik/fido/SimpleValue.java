/*
 * CBOR simple value item with shared constants for false, true, null and undefined; it stores both
 * the numeric value and its SimpleValueType.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.model.SimpleValueType;
import co.nstant.in.cbor.model.SpecialType;

public final class SimpleValue extends SpecialItem {
   public static final SimpleValue FALSE = new SimpleValue(SimpleValueType.FALSE);
   public static final SimpleValue TRUE = new SimpleValue(SimpleValueType.TRUE);
   public static final SimpleValue NULL = new SimpleValue(SimpleValueType.NULL);
   public static final SimpleValue UNDEFINED = new SimpleValue(SimpleValueType.UNDEFINED);
   public final int value;
   public final SimpleValueType type;

   public SimpleValue(SimpleValueType type) {
      super(SpecialType.SIMPLE_VALUE);
      this.value = type.getValue();
      this.type = type;
   }

   public SimpleValue(int value) {
      // Values up to 23 fit in the initial byte. Larger ones, such as 24 or 255, use
      // SIMPLE_VALUE_NEXT_BYTE so the value follows in its own byte.
      super(value <= 23 ? SpecialType.SIMPLE_VALUE : SpecialType.SIMPLE_VALUE_NEXT_BYTE);
      this.value = value;
      this.type = SimpleValueType.ofByte(value);
   }

   public final boolean equals(Object o) {
      if(!(o instanceof SimpleValue)) {
         return false;
      } else {
         SimpleValue v = (SimpleValue)o;
         // Compares the numeric value and the base state, but not the type field.
         return super.equals(o) && this.value == v.value;
      }
   }

   public final int hashCode() {
      return super.hashCode() ^ Integer.valueOf(this.value).hashCode();
   }
}
