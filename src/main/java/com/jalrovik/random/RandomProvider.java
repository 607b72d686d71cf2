package com.jalrovik.random;

import com.jalrovik.go.SecureRandomProvider;

import java.util.Random;

/**
 * The random source for generated strings (ids, nonces): the process-wide SecureRandom of
 * {@link SecureRandomProvider}.
 */
public final class RandomProvider {

    private RandomProvider() {
    }

    public static Random getRandom() {
        return SecureRandomProvider.get();
    }
}
