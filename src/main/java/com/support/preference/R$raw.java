/*
 * Memberless holder class; its private constructor stops any instance from being created.
 */
package com.support.preference;

public final class R$raw {
  private R$raw() {}
}
