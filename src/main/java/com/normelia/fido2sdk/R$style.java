/*
 * Empty holder class; the private constructor stops instances from being created.
 */
package com.normelia.fido2sdk;

public final class R$style {

    private R$style() {
    }
}
