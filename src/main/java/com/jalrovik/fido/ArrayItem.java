/*
 * CBOR array item that keeps its elements in a mutable list; equality and hash combine the base
 * item's state with that list, and the text form marks chunked arrays.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayItem extends AbstractItem {
   public final ArrayList<CborDataItem> items = new ArrayList();

   public ArrayItem() {
      super(MajorType.ARRAY);
   }

   public final boolean equals(Object o) {
      if(!(o instanceof ArrayItem)) {
         return false;
      } else {
         ArrayItem v = (ArrayItem)o;
         return super.equals(o) && this.items.equals(v.items);
      }
   }

   public final int hashCode() {
      return super.hashCode() ^ this.items.hashCode();
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("[");
      if(this.chunked) {
         builder.append("_ ");
      }

      // Arrays.toString gives "[a, b]", and substring(1) drops that opening bracket so the one
      // above stays; for example, chunked items 1 and 2 print as "[_ 1, 2]".
      builder.append(Arrays.toString(this.items.toArray()).substring(1));
      return builder.toString();
   }
}
