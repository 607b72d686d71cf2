/*
 * Non-instantiable empty holder; only the private constructor exists, so nothing is created.
 */
package com.support.scanview;

public final class R$attr {
   private R$attr() {
   }
}
