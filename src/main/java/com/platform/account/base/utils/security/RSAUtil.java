package com.platform.account.base.utils.security;

import com.jalrovik.crypto.RsaCoder;

/**
 * RSA encryption with the server's public keys.
 */
public final class RSAUtil {

    /**
     * Public key (X.509, Base64) of the server side that checks biometric data; the same key the
     * biometric view model wraps its random keys with.
     */
    private static final String BIOMETRIC_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJrFzaru9+kMq8eS6zhL8Ef7ThMSsvuM645mWPpt0jRPh55Uf8d2YC6Wy/d5sNM6YYTJsD4a+S93UOzNEiQC6Siuma+gMhQxFM7jUxOS+0Zt9aNMOyjk5WffRRo7A1VT0QfB73ZHWB+2Io2goWKVdOFEaAi2p39YwaJLcjRV/7MQIDAQAB";

    private RSAUtil() {
    }

    /**
     * Encrypts the text (a random key in Base64) with the biometric public key, RSA/PKCS#1 block by
     * block, and returns the cipher text as upper-case hex.
     */
    public static String encryptBiometricByPublicKey(String plainText) throws Exception {
        return RsaCoder.rsaEncryptHex(plainText, BIOMETRIC_PUBLIC_KEY);
    }
}
