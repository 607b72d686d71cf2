/*
 * Declares no members; the private constructor stops any code outside creating instances.
 */
package com.support.grid;

public final class R$id {
    private R$id() {}
}
