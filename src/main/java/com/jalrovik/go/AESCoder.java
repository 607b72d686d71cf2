package com.jalrovik.go;

import com.platform.account.base.utils.security.AcAesUtils;

/**
 * Encodes the values that the legacy account broadcasts carry in their extras (the user entity
 * JSON, user names, the sender's package name). The form is the one the account module writes
 * for the same extras ({@link AcAesUtils#base64Encode(String)}), so receivers read both alike.
 */
public final class AESCoder {

    private AESCoder() {
    }

    /**
     * @param content plain value of the extra
     * @return the encoded value; an empty string for empty input
     */
    public static String encrypt(String content) {
        return AcAesUtils.base64Encode(content);
    }
}
