/*
 * Enum with one constant, WALLET, naming a third-party type.
 */
package com.platform.account.wallet.utils;

public enum ThirdType {
    WALLET;
}
