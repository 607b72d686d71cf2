/*
 * Has no fields or methods, and its private constructor prevents outside instantiation.
 */
package com.support.emptyview;

public final class R$drawable {
    private R$drawable() {
    }
}
