package com.jalrovik.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which an account id is stored locally (for instance in the set of accounts that agreed to the privacy
 * statement): its SHA-256 digest in lower-case hex, so the raw id is never kept.
 */
public final class IdEncoder {

    private IdEncoder() {
    }

    public static String encode(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
