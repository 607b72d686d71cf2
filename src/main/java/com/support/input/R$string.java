/*
 * Memberless final class whose private constructor keeps it from being instantiated.
 */
package com.support.input;

public final class R$string {
    private R$string() {}
}
