/*
 * Holds no string resources, and its private constructor blocks instantiation.
 */
package com.heytap.epona;

public final class R$string {
    private R$string() {
    }

}
