/*
 * Declares a factory that turns an entropy source into a seeded DRBG.
 */
package com.jalrovik.notification;

import com.jalrovik.prng.Drbg;

public interface RandomGenerator {
    Drbg createDrbg(EntropySource entropySource);
}
