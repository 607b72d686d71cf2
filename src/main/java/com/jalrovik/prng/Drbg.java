package com.jalrovik.prng;

/**
 * A deterministic random bit generator, as built by a RandomGenerator from an entropy source.
 */
public interface Drbg {
}
