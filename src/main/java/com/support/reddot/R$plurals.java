/*
 * Empty, non-instantiable holder; its private constructor prevents any instance.
 */
package com.support.reddot;

public final class R$plurals {
   private R$plurals() {
   }
}
