package com.jalrovik.util;

import com.jalrovik.sign.SignDigest;

/**
 * Digest of a request sign string: MD5 over the string followed by "key=" and the client secret
 * ({@link SignDigest}).
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String signString) {
        return SignDigest.digest(signString);
    }
}
