/*
 * Holds no fields; the private constructor keeps it from being instantiated.
 */
package com.support.scrollbar;

public final class R$drawable {
   private R$drawable() {
   }
}
