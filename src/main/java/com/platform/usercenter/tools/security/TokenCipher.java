package com.platform.usercenter.tools.security;

import com.platform.account.base.utils.security.AcAesUtils;

/**
 * Encrypts a token before it is sent in a request body.
 */
public final class TokenCipher {

    /** Blank: the account AES default key is used. */
    public static final String DEFAULT_KEY = "";

    private TokenCipher() {
    }

    /**
     * AES-encrypts the token with the given key; returns null when the token is empty or the
     * encryption fails.
     */
    public static String encrypt(String token, String key) {
        try {
            return AcAesUtils.encrypt(token, key);
        } catch (Exception e) {
            return null;
        }
    }
}
