package com.jalrovik.go;

import com.jalrovik.sign.SignDigest;

/**
 * Signs a request sign string with the client secret ({@link SignDigest}).
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String sign(String signString) {
        return SignDigest.digest(signString);
    }
}
