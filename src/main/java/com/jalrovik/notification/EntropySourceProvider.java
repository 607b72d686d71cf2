/*
 * Hands out an entropy source for an int request, which EntropySourceFactory treats as a bit
 * count.
 */
package com.jalrovik.notification;

public interface EntropySourceProvider {
    EntropySource get(int i);
}
