/*
 * Memberless holder class; its private constructor stops any instance from being created.
 */
package com.support.picker;

public final class R$dimen {
  private R$dimen() {}
}
