package com.platform.account.base.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests and hex encoding, e.g. for package signature fingerprints and storage keys.
 */
public final class MD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /** Lower-case hex of bytes; null gives "". */
    public static String packageByteToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text; null gives "". */
    public static String md5Hex(String text) {
        return text == null ? "" : packageByteToHexString(md5(text));
    }

    /** MD5 of a signature fingerprint text, as lower-case hex. */
    public static String md5PackageDigest(String text) {
        return md5Hex(text);
    }

    public static String getMD5String(String text) {
        return md5Hex(text);
    }
}
