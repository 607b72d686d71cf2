package com.jalrovik.sign;

import java.security.SecureRandom;

/**
 * The random source of request nonces: one shared cryptographically strong generator.
 */
public final class NonceRandom {

    private static final SecureRandom INSTANCE = new SecureRandom();

    private NonceRandom() {
    }

    public static SecureRandom getInstance() {
        return INSTANCE;
    }
}
