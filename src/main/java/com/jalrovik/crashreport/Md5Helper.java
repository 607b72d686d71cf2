package com.jalrovik.crashreport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest and hex digits the crash handler uses to key a stack trace. The digest is shared:
 * it is only used on the crash handler's single executor thread.
 */
final class Md5Helper {

    static final MessageDigest DIGEST = newDigest();

    static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private Md5Helper() {
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
