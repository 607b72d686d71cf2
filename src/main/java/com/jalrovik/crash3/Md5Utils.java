package com.jalrovik.crash3;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest and hex digits used to key cached crashes by their stack trace. The digest is
 * shared: use it from one thread at a time (the crash handler's single executor).
 */
public final class Md5Utils {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final MessageDigest DIGEST = createDigest();

    private Md5Utils() {
    }

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /** Lower-case hex MD5 of the text's bytes; "" for null or empty text. */
    public static synchronized String md5Hex(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        DIGEST.update(text.getBytes());
        byte[] hash = DIGEST.digest();
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte value : hash) {
            builder.append(HEX_DIGITS[(value & 0xf0) >> 4]);
            builder.append(HEX_DIGITS[value & 0xf]);
        }
        return builder.toString();
    }
}
