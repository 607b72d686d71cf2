/*
 * Holds no members beyond a private constructor, so it cannot be instantiated.
 */
package com.support.snackbar;

public final class R$integer {
   private R$integer() {
   }
}
