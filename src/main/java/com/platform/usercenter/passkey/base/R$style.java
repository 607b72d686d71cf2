/*
 * Empty holder class that cannot be instantiated because its only constructor is private.
 */
package com.platform.usercenter.passkey.base;

public final class R$style {

    private R$style() {
    }
}
