/*
 * Empty holder class whose private constructor blocks any instantiation.
 */
package com.oplus.boot.ui;

public final class R$dimen {
    private R$dimen() {
    }
}
