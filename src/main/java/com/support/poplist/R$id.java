/*
 * Memberless holder class; its private constructor stops any instance from being created.
 */
package com.support.poplist;

public final class R$id {
  private R$id() {}
}
