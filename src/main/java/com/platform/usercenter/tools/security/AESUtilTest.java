package com.platform.usercenter.tools.security;

import com.platform.account.base.utils.security.AcAesUtils;

/**
 * Second encryption of biometric data: a random key in URL-safe Base64 and AES of the content with
 * that key and the given IV (the new account code's AcAesUtils does the work).
 */
public final class AESUtilTest {

    private AESUtilTest() {
    }

    public static String encodeKey(byte[] seed) {
        return AcAesUtils.base64EncodeSafe(seed);
    }

    public static String encodeBytes(byte[] keyBytes) {
        return AcAesUtils.base64EncodeSafe(keyBytes);
    }

    public static String encrypt(String content, String key, byte[] iv) throws Exception {
        return AcAesUtils.aesEncryptWithPassKey(content, key, iv);
    }
}
