package com.jalrovik.strings;

import com.platform.account.base.utils.security.MD5Util;

/**
 * Legacy password digest of the overseas OnePlus accounts, sent before the plain password is
 * tried (see OverseaOPPdStrategy).
 */
public final class StringCipher {

    private StringCipher() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encrypt(String text) {
        return MD5Util.md5Hex(text);
    }
}
