package com.jalrovik.jg;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Brand, package and server strings of the user center, kept in their XOR8 form and read
 * through {@link UCXor8Util#encrypt}.
 */
public final class StringHelper {
    private static final String FOLD_STATE_FOLDED = "0";

    private StringHelper() {
    }

    public static String getUrl(String url) {
        return UCXor8Util.encrypt(url);
    }

    public static String unscramble(String value) {
        return UCXor8Util.encrypt(value);
    }

    /** Same as {@link #unscramble}. */
    public static String getString(String value) {
        return unscramble(value);
    }

    /** Whether the folding mode from FoldUtils.getFoldState() is the folded one. */
    public static boolean isFoldState(String foldState) {
        return FOLD_STATE_FOLDED.equals(foldState);
    }

    public static String getOldPackageName() {
        return UCXor8Util.encrypt("");
    }

    public static String getGreenPackageName() {
        return UCXor8Util.encrypt("");
    }

    public static String getAppPackageName() {
        return UCXor8Util.encrypt("");
    }

    public static String getExcludedPackageName() {
        return UCXor8Util.encrypt("");
    }

    /** Prefix of the user-center backup directory on external storage. */
    public static String getUserCenterDirPrefix() {
        return UCXor8Util.encrypt("");
    }

    public static String getGreenBrand() {
        return UCXor8Util.getBrandGreen();
    }

    public static String getRedBrand() {
        return UCXor8Util.getBrandRed();
    }

    public static String getOrangeBrand() {
        return UCXor8Util.getBrandOrange();
    }
}
