/*
 * Empty holder class whose private constructor blocks any instantiation.
 */
package com.oplus.epona.interceptors;

public final class R$string {
    private R$string() {
    }
}
