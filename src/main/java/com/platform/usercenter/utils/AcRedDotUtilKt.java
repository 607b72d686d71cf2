/*
 * Holds a single private log tag constant and no methods.
 */
package com.platform.usercenter.utils;

public final class AcRedDotUtilKt {
    private static final String TAG = "AcRedDotUtil";
}
