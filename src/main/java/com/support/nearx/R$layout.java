/*
 * Empty final class with no members; its private constructor prevents instances.
 */
package com.support.nearx;

public final class R$layout {
    private R$layout() {}
}
