package com.jalrovik.env;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Build environment strings of the user center: the brand segment of its package and action
 * names, its package name, and the XOR8 form of the broadcast actions.
 */
public final class EnvUtil {

    private EnvUtil() {
    }

    /** The brand segment, as in "com.&lt;brand&gt;.usercenter.intent.close". */
    public static String getBrand() {
        return UCXor8Util.getBrandGreen();
    }

    /** The user-center package name. */
    public static String getUserCenterPackageName() {
        return UCXor8Util.getUCPackageName();
    }

    /** A value kept in XOR8 form, read through {@link UCXor8Util#encrypt}. */
    public static String decode(String value) {
        return UCXor8Util.encrypt(value);
    }
}
