/*
 * Memberless holder class; its private constructor stops any instance from being created.
 */
package com.support.progressbar;

public final class R$drawable {
  private R$drawable() {}
}
