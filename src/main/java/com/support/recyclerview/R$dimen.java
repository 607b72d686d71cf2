/*
 * Empty, non-instantiable holder; its private constructor prevents any instance.
 */
package com.support.recyclerview;

public final class R$dimen {
   private R$dimen() {
   }
}
