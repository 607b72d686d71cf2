package com.heytap.cloud.sdk.cloudstorage.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests as lower-case hex strings.
 */
public final class ShaUtils {

    private ShaUtils() {
    }

    /** SHA-256 of the UTF-8 bytes of input; null or empty input gives "". */
    public static String Sha256(String input) throws NoSuchAlgorithmException {
        if (input == null || input.isEmpty()) {
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
