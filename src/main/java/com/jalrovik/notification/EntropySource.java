/*
 * Supplies raw entropy bytes together with the number of bits they claim to carry.
 */
package com.jalrovik.notification;

public interface EntropySource {
    byte[] getEntropy();

    int getEntropyBits();
}
