/*
 * Enumerates third-party real-name sources; WALLET is the only one defined.
 */
package com.platform.usercenter.verify.utils;

public enum ThirdType {

    WALLET;

}
