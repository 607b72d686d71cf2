/*
 * Non-instantiable holder with no fields; the private constructor blocks instances.
 */
package com.support.statement;

public final class R$dimen {
   private R$dimen() {
   }
}
