/*
 * Holds no members beyond a private constructor, so it cannot be instantiated.
 */
package com.support.tablayout;

public final class R$color {
   private R$color() {
   }
}
