/*
 * Holds four string constants, each computed once at class initialization by passing a literal
 * through PackageUtils.xorDecode.
 */
package com.jalrovik.login.keys;

import com.jalrovik.sim.util.PackageUtils;

public final class LoginStringKeys {
    public static final String firstEncodedKey = PackageUtils.xorDecode("");
    public static final String secondEncodedKey = PackageUtils.xorDecode("");
    public static final String thirdEncodedKey = PackageUtils.xorDecode("");
    public static final String fourthEncodedKey = PackageUtils.xorDecode("");
}
