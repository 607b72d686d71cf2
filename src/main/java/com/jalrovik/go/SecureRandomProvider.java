package com.jalrovik.go;

import java.security.SecureRandom;

/**
 * The process-wide SecureRandom, for request nonces and other values that must not be guessable.
 */
public final class SecureRandomProvider {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SecureRandomProvider() {
    }

    public static SecureRandom get() {
        return RANDOM;
    }
}
